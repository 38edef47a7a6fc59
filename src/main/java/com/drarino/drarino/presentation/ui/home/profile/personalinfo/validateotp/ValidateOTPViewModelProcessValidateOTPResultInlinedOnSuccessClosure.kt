/*
 * Suspend callback for a successful first OTP check: it moves the view model on to its
 * confirm-change step.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateOTPResultInlinedOnSuccessClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The result must be a Success carrying a ValidatePin, or these casts throw.
        val validatePin = (result as DrarinoResult.Success).data as ValidatePin
        viewModel.navigateToConfirmChange()
    }
}
