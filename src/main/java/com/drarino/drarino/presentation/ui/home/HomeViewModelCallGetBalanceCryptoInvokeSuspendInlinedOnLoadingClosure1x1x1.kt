/*
 * Marks the home screen as loading by replacing uiState with a copy whose isLoading is true,
 * leaving the other fields as they were.
 */
package com.drarino.drarino.presentation.ui.home

import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallGetBalanceCryptoInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeViewModel.uiState = homeViewModel.uiState.copy(isLoading = true)
    }
}
