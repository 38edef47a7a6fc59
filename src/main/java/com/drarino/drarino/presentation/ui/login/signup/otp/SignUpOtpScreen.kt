/*
 * Draws the phone-code step of sign-up on top of SignUpOtpViewModel. It sends a code once on entry
 * and takes the typed digits. The main button checks them and passes the host's callbacks through,
 * so the view model can continue the sign-up or report a failure. The resend link shows only while
 * the view model's countdown is at zero, and it sends a new code with the same user data.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.signup.SignUpDialog
import com.drarino.drarino.presentation.ui.login.signup.otp.SignUpOtpViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.shared.util.catalog.DialogParameters

/** The code sent to the user's phone, typed and checked. */
@Composable
fun SignUpOtpScreen(
    userData: UserData?,
    idBrand: Int,
    onUseDataValueChange: () -> Unit,
    onPhoneVerifiedChanged: () -> Unit,
    onCallMutationUpdateUserRegisterUseCase: () -> Unit,
    onLoadingValueChange: (Boolean) -> Unit,
    onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
    viewModel: SignUpOtpViewModel = hiltViewModel(),
) {
    val blockedText = stringResource(R.string.signup_otp_blocked)
    // Kept as one lambda so the first send and the resend link always send the same fields; null
    // userData sends empty strings.
    val sendPin = {
        viewModel.callMutationSendPinProcess(
            userData?.identification.orEmpty(), userData?.firstName.orEmpty(), userData?.email.orEmpty(),
            userData?.phone.orEmpty(), userData?.pkUser.orEmpty(), idBrand,
        )
    }
    // The fallback blocked text is set before the first send starts, so any result of that send
    // already has it.
    LaunchedEffect(Unit) {
        viewModel.userBlockedForMaxAttemptsText = blockedText
        sendPin()
    }
    val state = viewModel.uiState
    Text(text = stringResource(R.string.signup_otp_title))
    // Shows the masked number when userData has one, else the raw phone, else an empty string.
    Text(text = stringResource(R.string.signup_otp_description, userData?.maskedPhoneNumber ?: userData?.phone.orEmpty()))
    if (state.pinSent) Text(text = stringResource(R.string.signup_otp_sent))
    // The view model keeps only digits and cuts the input to OTP_LENGTH, so pasting "12a345" shows
    // "1234".
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.otp,
        onValueChange = { viewModel.onUIEvent(UIEvent.OnOtpChange(it)) },
        label = { Text(stringResource(R.string.signup_otp_label)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        isError = state.wrongOtp.first,
    )
    // wrongOtp.second keeps its message resource. Only the flag toggles: an incomplete code sets
    // it, and the next edit clears it.
    if (state.wrongOtp.first) Text(text = stringResource(state.wrongOtp.second))
    CustomButton(enable = !state.isLoading, onClick = {
        viewModel.onNextActionClick(
            idBrand, userData?.pkUser, userData?.phone, userData?.firstName,
            onUseDataValueChange, onPhoneVerifiedChanged, onCallMutationUpdateUserRegisterUseCase,
            onLoadingValueChange, onFailureWithDialog,
        )
    })
    // remainingSeconds starts at 0, so the resend link already shows before the first send's
    // countdown begins.
    if (state.remainingSeconds > 0) {
        Text(text = stringResource(R.string.signup_otp_resend_wait, state.remainingSeconds))
    } else {
        CustomTextButton(textRes = R.string.signup_otp_resend, onClick = sendPin)
    }
    SignUpDialog(state.dialog)
}
