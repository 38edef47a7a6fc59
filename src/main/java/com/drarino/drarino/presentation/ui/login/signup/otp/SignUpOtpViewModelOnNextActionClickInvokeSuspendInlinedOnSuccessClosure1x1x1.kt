/*
 * Handles a successful validation by running three callbacks in a fixed order: use-data change,
 * phone-verified change, then the user-register update mutation.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onUseDataValueChange: () -> Unit,
    private val onPhoneVerifiedChanged: () -> Unit,
    private val onCallMutationUpdateUserRegisterUseCase: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless result is a DrarinoResult.Success whose data is a non-null
        // ValidatePin.
        val userData = (result as DrarinoResult.Success<*>).data as ValidatePin
        onUseDataValueChange()
        onPhoneVerifiedChanged()
        onCallMutationUpdateUserRegisterUseCase()
    }
}
