/*
 * Handles a successful update by clearing the loading flag. Only when the returned UpdateCard is
 * approved does it navigate back with true and then show the toast.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards.editcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.UpdateCard
import kotlinx.coroutines.CoroutineScope

class EditCardViewModelOnCallMutationUpdateCardVDInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: EditCardViewModel,
    private val onEditCardShowToastBaseEvent: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val updateCard = (result as DrarinoResult.Success<*>).data as UpdateCard?
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
        // A null payload, or isApproved being false or null, leaves the user on the screen with
        // loading cleared.
        if (updateCard?.isApproved == true) {
            viewModel.navigateBack(true)
            onEditCardShowToastBaseEvent()
        }
    }
}
