/*
 * Draws both OTP steps of a contact change through one private OtpContent; ValidateOTPScreen and
 * VerifyNewValueOTPScreen differ only in route, title and which validate method the button calls.
 * OtpContent starts ValidateOTPViewModel.init for the route, then draws the code field, the error
 * texts, the validate button and either the resend countdown or the resend option, all from the
 * view model's uiState.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.material.Text
import androidx.compose.ui.text.input.KeyboardType
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileDialog
import com.drarino.drarino.presentation.ui.home.profile.ProfileField
import com.drarino.drarino.presentation.ui.home.profile.ProfileOption
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold
import com.drarino.drarino.presentation.uielement.CustomButton

/** The first OTP of a contact change, sent to the current phone. */
@Composable
fun ValidateOTPScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onSignUpNavigate: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: ValidateOTPViewModel = hiltViewModel(),
) {
    OtpContent(Screen.ProfileValidateOTPScreen.route, R.string.profile_otp_title, viewModel,
        onPopBackStack, onNavigate, onSignUpNavigate) { viewModel.onValidateOTPClicked() }
}

/** The second OTP of a contact change, sent to the new email or phone. */
@Composable
fun VerifyNewValueOTPScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onSignUpNavigate: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: ValidateOTPViewModel = hiltViewModel(),
) {
    OtpContent(Screen.ProfileVerifyNewValueOTPScreen.route, R.string.profile_otp_new_value_title, viewModel,
        onPopBackStack, onNavigate, onSignUpNavigate) { viewModel.onValidateSecondOTPClicked() }
}

@Composable
private fun OtpContent(
    screenName: String,
    title: Int,
    viewModel: ValidateOTPViewModel,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onSignUpNavigate: (NavEvent.PopAndNavigate) -> Unit,
    onValidate: () -> Unit,
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack, onSignUpNavigate)
    // Keyed on the route, so init runs when the content enters composition, not on every redraw.
    LaunchedEffect(screenName) { viewModel.init(screenName) }
    val state = viewModel.uiState
    ProfileScaffold(title = stringResource(title), onBack = viewModel::onBack,
        isLoading = state.isLoading || state.isSubmitLoading) {
        ProfileField(
            value = state.otp,
            onValueChange = viewModel::onOtpChanged,
            label = stringResource(R.string.profile_otp),
            isError = state.makeRequestGetOtpAttemptsWhenError.first,
            errorText = stringResource(state.makeRequestGetOtpAttemptsWhenError.second),
            keyboardType = KeyboardType.NumberPassword,
        )
        // Each message has its own flag, so more than one can show at once; showError is set when
        // sending the code fails.
        if (state.showError) Text(stringResource(R.string.profile_otp_send_error))
        if (state.isErrorGetOtp) Text(stringResource(R.string.profile_otp_check_error))
        if (state.isError) Text(stringResource(R.string.profile_change_error))
        // Disabled while a validation runs, so a second tap can't start another request.
        CustomButton(text = stringResource(R.string.profile_validate), enable = !state.isSubmitLoading, onClick = onValidate)
        // At zero the resend option replaces the countdown; choosing it sends a new code for the
        // same route and clears the typed code.
        if (state.remainingSeconds > 0) {
            Text(stringResource(R.string.profile_otp_resend_wait, state.remainingSeconds))
        } else {
            ProfileOption(stringResource(R.string.profile_otp_resend)) { viewModel.onCallPinProcess(screenName) }
        }
    }
    ProfileDialog(state.maxAttemptsDialog)
}
