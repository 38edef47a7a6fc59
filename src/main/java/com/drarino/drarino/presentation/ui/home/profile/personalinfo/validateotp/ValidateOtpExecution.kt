/*
 * Runs one OTP validation request for ValidateOTPViewModel. It sends the user to sign-in when a
 * required auth token is empty, and stops quietly without network when asked to check. Otherwise
 * it builds the request from uiState and passes every result to processValidateOTPResult.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun validateOtpExecution(
    model: BaseViewModel,
    checkConnection: Boolean,
    viewModel: ValidateOTPViewModel,
) {
    if (model.shouldObserveToken) {
        // first() reads only the token stored now and does not keep observing it.
        val token = model.preferences.authToken.first()
        if (token.isEmpty()) {
            withContext(Dispatchers.Main) {
                model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }
    }
    if (checkConnection && model.connectivity.hasNetworkAccess().not()) return

    // Missing ids and names fall back to 0 or an empty string, so the request is still sent.
    val idBrand = viewModel.uiState.idBrand ?: 0
    val pkUser = viewModel.uiState.pkUser ?: ""
    val otp = viewModel.uiState.otp
    // Spaces are stripped before sending, so "+1 555 0100" becomes "+15550100"; a null number
    // stays null.
    val phoneNumberWithCode = viewModel.uiState.phoneNumberWithCode?.replace(" ", "")
    val userName = viewModel.uiState.userName ?: ""

    val response = viewModel.queryValidatePinUseCase(
        idBrand = idBrand,
        idAction = 2,
        pkUser = pkUser,
        otp = otp,
        phoneNumber = phoneNumberWithCode,
        userName = userName
    )
    // collectLatest cancels an unfinished processValidateOTPResult call when a newer result
    // arrives.
    response.collectLatest { result: DrarinoResult<ValidatePin> ->
        viewModel.processValidateOTPResult(result)
    }
}
