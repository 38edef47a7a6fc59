/*
 * Handles a message result from the email check by stopping the loading indicator and showing that
 * the email is already registered.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import kotlinx.coroutines.CoroutineScope

/**
 * ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnMessageClosure1x1x1 class.
 */
class ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: ChangeEmailViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Expects a DrarinoResult.Message whose message is a UserData or null, and another result type
     * or payload makes a cast throw.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // Display messages.
        ((result as DrarinoResult.Message<*>).message as UserData?).let {
            // This update runs whether the message is null or not.
            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                transparent = Pair(true, R.string.empty),
                tag = R.string.profile_email_already_registered_error
            )
        }
    }
}
