/*
 * Handles a message result of the change-email request by ending the loading state without raising
 * the error flag.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.security.ChangeEmail
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessChangeEmailResultInlinedOnMessageClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Message).message as ChangeEmail
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
    }
}
