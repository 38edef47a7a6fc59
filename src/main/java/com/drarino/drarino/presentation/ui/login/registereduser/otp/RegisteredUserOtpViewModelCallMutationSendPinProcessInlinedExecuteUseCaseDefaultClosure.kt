/*
 * Suspend block that resends the PIN, with its checks run in a fixed order. It first checks the
 * stored auth token, but only when the base view model observes tokens. It then checks network
 * access if asked to, turns off resending and calls the send-PIN use case with the user's data.
 * Each emission goes to the 1x1 closure through collectLatest.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.data.util.catalog.FlowOriginChangeProfileInfo
import com.drarino.drarino.presentation.util.catalog.SendOtpMethod
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RegisteredUserOtpViewModelCallMutationSendPinProcessInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseModel.shouldObserveToken) {
            // Only the first value of the authToken flow is read, so later token changes do not
            // affect this run.
            val token = baseModel.preferences.authToken.first()
            // No stored token: the session is gone, so return to sign-in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        // If a connection check is requested and there is no network access, nothing is sent and
        // isResendEnabled keeps its old value.
        if (checkConnection && !baseModel.connectivity.hasNetworkAccess()) return
        // Resend is turned off before the request starts, and nothing in this block turns it back
        // on.
        model.uiState = model.uiState.copy(isResendEnabled = false)
        model.mutationSendPinProcessUseCase(
            model.userData?.identification ?: "",
            model.userData?.firstName ?: "",
            model.userData?.email ?: "",
            model.userData?.phone ?: "",
            if (model.otpMethod == SendOtpMethod.Email.value) {
                SendOtpMethod.Email.apiValue
            } else {
                SendOtpMethod.Sms.apiValue
            },
            model.userData?.pkUser ?: "",
            model.idBrand,
            model.userData?.email ?: "",
            FlowOriginChangeProfileInfo.NORMAL.value
        ).collectLatest(RegisteredUserOtpViewModelCallMutationSendPinProcessClosure1x1(model))
    }
}
