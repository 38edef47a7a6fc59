/*
 * Marks HomeViewModel's uiState as loading by swapping in a copy that sets isLoading to true and
 * keeps every other field.
 */
package com.drarino.drarino.presentation.ui.home

import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallQueryValidateUserStatusInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeViewModel.uiState = homeViewModel.uiState.copy(
            isLoading = true
        )
    }
}
