/*
 * Marks the edit-card UI as loading by copying the state with isLoading set to true and leaving
 * every other field unchanged.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards.editcard

import kotlinx.coroutines.CoroutineScope

class EditCardViewModelOnCallMutationUpdateCardVDInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val model: EditCardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.uiState = model.uiState.copy(isLoading = true)
    }
}
