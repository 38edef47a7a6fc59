/*
 * Reacts to a failed email-existence check by turning off the loading indicator and flagging the
 * new email as invalid in the view model's UI state.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

/**
 * ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnFailureClosure1x1x1 class.
 */
class ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: ChangeEmailViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Expects a DrarinoResult.Failure, and any other result makes the cast throw. Every httpError
     * value ends in the same state update.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // Update view.

        when ((result as DrarinoResult.Failure).httpError) {
            else -> {

                // Stop loading and flag the error.
                viewModel.uiState = viewModel.uiState.copy(
                    isLoading = false,
                    showInvalidEmailFormat = true
                )
            }
        }
    }
}
