/*
 * Handles a message result from the change-phone request by clearing the submit loading flag so
 * the form can be submitted again.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.security.ChangePhone
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessChangePhoneResultInlinedOnMessageClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * result must be a DrarinoResult.Message whose message is null or a ChangePhone; otherwise the
     * cast throws before the flag is cleared.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Message).message as ChangePhone?

        viewModel.uiState = viewModel.uiState.copy(
            isSubmitLoading = false
        )
    }
}
