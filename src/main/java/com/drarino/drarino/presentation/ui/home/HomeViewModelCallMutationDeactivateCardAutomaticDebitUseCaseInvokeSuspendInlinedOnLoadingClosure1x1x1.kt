/*
 * Marks the home screen as loading by replacing uiState with a copy whose isLoading is true,
 * keeping the other fields.
 */
package com.drarino.drarino.presentation.ui.home

import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeViewModel.uiState = homeViewModel.uiState.copy(isLoading = true)
    }
}
