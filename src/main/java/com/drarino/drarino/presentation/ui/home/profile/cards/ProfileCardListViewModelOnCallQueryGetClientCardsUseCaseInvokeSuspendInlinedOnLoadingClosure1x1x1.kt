package com.drarino.drarino.presentation.ui.home.profile.cards

import kotlinx.coroutines.CoroutineScope

/**
 * Observers who define a Loading UI State to indicate when the UI is prepared to load the data.
 *
 */
class ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: ProfileCardListViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the loading flag changes; existing lists and dialog stay as they were.
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
