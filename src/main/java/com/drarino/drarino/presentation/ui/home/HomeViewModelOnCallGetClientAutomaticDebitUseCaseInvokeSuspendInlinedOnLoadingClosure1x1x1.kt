/*
 * Marks the home screen as loading by replacing uiState with a copy whose loadingApp is true,
 * keeping every other field unchanged.
 */
package com.drarino.drarino.presentation.ui.home

import kotlinx.coroutines.CoroutineScope

class HomeViewModelOnCallGetClientAutomaticDebitUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
  private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    with(viewModel) {
      uiState = uiState.copy(loadingApp = true)
    }
  }
}
