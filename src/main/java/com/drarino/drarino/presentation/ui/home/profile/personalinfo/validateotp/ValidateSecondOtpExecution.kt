/*
 * Repeats the OTP validation flow for a second code, with the same token and network guards and
 * the same idAction 2 request. Here, though, the phone number is sent unchanged and results go to
 * the handler built by secondOtpResultAction.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun validateSecondOtpExecution(
    model: BaseViewModel,
    checkConnection: Boolean,
    viewModel: ValidateOTPViewModel,
) {
    if (model.shouldObserveToken) {
        val token = model.preferences.authToken.first()
        if (token.isEmpty()) {
            withContext(Dispatchers.Main) {
                model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }
    }
    if (checkConnection && model.connectivity.hasNetworkAccess().not()) return

    val idBrand = viewModel.uiState.idBrand ?: 0
    val pkUser = viewModel.uiState.pkUser ?: ""
    val otp = viewModel.uiState.otp
    // Unlike the first-OTP path, spaces are kept in the number here.
    val phoneNumberWithCode = viewModel.uiState.phoneNumberWithCode
    val userName = viewModel.uiState.userName ?: ""

    val response = viewModel.queryValidatePinUseCase(
        idBrand = idBrand,
        idAction = 2,
        pkUser = pkUser,
        otp = otp,
        phoneNumber = phoneNumberWithCode,
        userName = userName
    )
    // secondOtpResultAction(viewModel) is called once, and the collector it returns handles every
    // emitted result. Its work on a result is cancelled when a newer one arrives.
    response.collectLatest(secondOtpResultAction(viewModel))
}
