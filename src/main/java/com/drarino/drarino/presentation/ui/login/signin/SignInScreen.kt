package com.drarino.drarino.presentation.ui.login.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.signin.SignInViewModel.UIEvent
import com.drarino.drarino.presentation.ui.login.signin.otp.SignInOTPViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.drarino.presentation.uielement.LoadingIndicator
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters

/**
 * Sign in: email and password (with the option to set biometrics up), biometric sign-in once it is
 * set up, and the OTP of a new device in place of the form while it is asked for.
 */
@Composable
fun SignInScreen(
    navigateTo: (NavEvent.Navigate) -> Unit,
    popBackStack: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: SignInViewModel = hiltViewModel(),
    otpViewModel: SignInOTPViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val activity = context as? FragmentActivity
    val promptTitle = stringResource(R.string.sign_in_biometric_prompt_title)
    val promptDescription = stringResource(R.string.sign_in_biometric_prompt_description)
    val promptNegative = stringResource(R.string.cancel)
    LaunchedEffect(Unit) {
        viewModel.biometricPromptTitle = promptTitle
        viewModel.biometricPromptDescription = promptDescription
        viewModel.biometricPromptNegative = promptNegative
        viewModel.onStart(context)
        viewModel.executeNavigation(onNavigate = navigateTo, onPopAndNavigate = popBackStack)
    }
    val state = viewModel.uiState
    if (state.navigateToVerifyOtpScreen) {
        NewDeviceOtp(viewModel, otpViewModel)
    } else {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = stringResource(R.string.sign_in_title))
            if (state.toastIsVisible) Text(text = stringResource(R.string.sign_in_signed_out_notice))
            if (state.isBiometricInitialized && !state.userName.isNullOrBlank()) {
                Text(text = stringResource(R.string.sign_in_welcome, state.userName.orEmpty()))
            }
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = state.userEmail,
                onValueChange = { viewModel.onUIEvent(UIEvent.OnEmailChange(it)) },
                label = { Text(stringResource(R.string.sign_in_email_label)) },
                singleLine = true,
            )
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = state.userPassword,
                onValueChange = { viewModel.onUIEvent(UIEvent.OnPasswordChange(it)) },
                label = { Text(stringResource(R.string.sign_in_password_label)) },
                visualTransformation = PasswordVisualTransformation(),
                isError = state.passwordInputError.first,
                singleLine = true,
            )
            if (state.passwordInputError.first) Text(text = stringResource(state.passwordInputError.second))
            if (!state.isBiometricInitialized) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(
                        checked = state.isFingerprintChecked,
                        onCheckedChange = { viewModel.onUIEvent(UIEvent.OnFingerprintCheckedChange(it)) },
                    )
                    Text(text = stringResource(R.string.sign_in_fingerprint_checkbox))
                }
            }
            CustomButton(
                text = stringResource(R.string.sign_in_button),
                enable = !state.showProgressBar,
                onClick = { viewModel.onUIEvent(UIEvent.OnSignIn(context)) },
            )
            if (state.isBiometricInitialized && activity != null) {
                CustomButton(
                    text = stringResource(R.string.sign_in_biometric_button),
                    enable = !state.showProgressBar,
                    onClick = { viewModel.onShowBiometricPromptForDecryption(activity, context) },
                )
            }
            CustomTextButton(
                textRes = R.string.sign_in_forgot_password,
                onClick = { viewModel.onUIEvent(UIEvent.OnForgotPassword) },
            )
            CustomTextButton(
                textRes = R.string.sign_in_sign_up,
                onClick = { viewModel.onUIEvent(UIEvent.OnSignUp) },
            )
        }
    }
    LoadingIndicator(isLoading = state.showProgressBar || state.isLoading)
    if (state.showFingerPrintDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.onUIEvent(UIEvent.OnDeclineFingerprint) },
            title = { Text(stringResource(R.string.sign_in_fingerprint_dialog_title)) },
            text = { Text(stringResource(R.string.sign_in_fingerprint_dialog_description)) },
            confirmButton = {
                TextButton(onClick = {
                    if (activity != null) viewModel.onShowBiometricPromptForEncryption(activity) else viewModel.navigateToHome()
                }) { Text(stringResource(R.string.sign_in_fingerprint_dialog_accept)) }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.onUIEvent(UIEvent.OnDeclineFingerprint) }) {
                    Text(stringResource(R.string.sign_in_fingerprint_dialog_decline))
                }
            },
        )
    }
    ParametersDialog(state.dialogParameters) { viewModel.onUIEvent(UIEvent.OnCloseDialog) }
    ParametersDialog(state.dialogParams) { viewModel.onUIEvent(UIEvent.OnCloseDialog) }
}

/** The OTP sent to confirm a new device; once confirmed, sign in runs again on this device. */
@Composable
private fun NewDeviceOtp(viewModel: SignInViewModel, otpViewModel: SignInOTPViewModel) {
    val context = LocalContext.current
    val otp = otpViewModel.uiState
    LaunchedEffect(Unit) {
        otpViewModel.email = viewModel.uiState.userEmail
        otpViewModel.onUIEvent(SignInOTPViewModel.UIEvent.OnRequestCode)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.sign_in_otp_title, otp.phoneNumber))
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = otp.otp,
            onValueChange = { otpViewModel.onUIEvent(SignInOTPViewModel.UIEvent.OnOtpChange(it)) },
            label = { Text(stringResource(R.string.sign_in_otp_label)) },
            isError = otp.wrongCodeMessage.first || otp.isError,
            singleLine = true,
        )
        if (otp.wrongCodeMessage.first) Text(text = stringResource(otp.wrongCodeMessage.second))
        if (otp.isError) Text(text = stringResource(R.string.sign_in_otp_error))
        Text(text = stringResource(R.string.sign_in_otp_remaining, otp.remainingSeconds))
        CustomButton(
            text = stringResource(R.string.sign_in_otp_confirm),
            enable = !otp.isLoading,
            onClick = {
                otpViewModel.onUIEvent(SignInOTPViewModel.UIEvent.OnConfirm { viewModel.onUIEvent(UIEvent.OnDeviceChanged(context)) })
            },
        )
        CustomTextButton(
            textRes = R.string.sign_in_otp_resend,
            onClick = { otpViewModel.onUIEvent(SignInOTPViewModel.UIEvent.OnRequestCode) },
        )
        CustomTextButton(textRes = R.string.common_return, onClick = { viewModel.onUIEvent(UIEvent.OnCloseOtp) })
    }
}

/** The dialog a view model asked for through its [DialogParameters], while it is to be shown. */
@Composable
internal fun ParametersDialog(dialog: DialogParameters, onClose: () -> Unit) {
    if (!dialog.showDialog.value) return
    val text = dialog.descriptionResource?.let { stringResource(it) }
        ?: dialog.messageId?.let { stringResource(it) }
        ?: listOf(dialog.message, dialog.description).filter { it.isNotBlank() }.joinToString("\n")
    AlertDialog(
        onDismissRequest = {
            dialog.showDialog.value = false
            dialog.onDismissAction()
            onClose()
        },
        title = dialog.title?.let { title -> @Composable { Text(stringResource(title)) } },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = {
                dialog.showDialog.value = false
                onClose()
                dialog.positiveAction()
            }) { Text(stringResource(dialog.positiveText ?: R.string.button_continue)) }
        },
        dismissButton = dialog.negativeText?.let { negative ->
            @Composable {
                TextButton(onClick = {
                    dialog.showDialog.value = false
                    onClose()
                    dialog.negativeAction()
                }) { Text(stringResource(negative)) }
            }
        },
    )
}
