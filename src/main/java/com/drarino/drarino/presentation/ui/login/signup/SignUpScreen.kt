/*
 * Hosts the sign-up flow. On first composition it hands the route arguments to SignUpViewModel and
 * starts its navigation. It then draws a step counter and the step screen for uiState.step, whose
 * callbacks send UIEvents back. A failure alert is drawn outside the scrolling column.
 */
package com.drarino.drarino.presentation.ui.login.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.data.util.catalog.SignUpStep
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.signup.SignUpViewModel.UIEvent
import com.drarino.drarino.presentation.ui.login.signup.idverification.SignUpIdVerificationScreen
import com.drarino.drarino.presentation.ui.login.signup.otp.SignUpOtpScreen
import com.drarino.drarino.presentation.ui.login.signup.password.SignUpPasswordScreen
import com.drarino.drarino.presentation.ui.login.signup.personaldata.SignUpPersonalDataScreen
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.shared.util.NavEvent

/** The sign-up flow: one step at a time, as the view model says. */
@Composable
fun SignUpScreen(
    resetFromSplash: Boolean,
    args: String,
    id_brand: Int?,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onDeepLink: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: SignUpViewModel = hiltViewModel(),
) {
    // Runs once, when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // A non-numeric args such as "" starts at personal data, and "2" starts at the password
        // step.
        viewModel.onStart(args.toIntOrNull() ?: SignUpViewModel.PERSONAL_DATA, id_brand, resetFromSplash)
        viewModel.executeNavigation(onNavigate = onNavigate, onPopAndNavigate = onDeepLink)
    }
    val state = viewModel.uiState
    // Step screens receive brand 0 when no brand came in the route.
    val brand = id_brand ?: 0
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = stringResource(R.string.signup_title))
        // Counts from one: step 2 shows as 3 of 4.
        Text(text = stringResource(R.string.signup_step_of, state.step + 1, SignUpViewModel.ID_VERIFICATION + 1))
        if (state.emailExists) Text(text = stringResource(R.string.sign_up_email_user_completed_dialog_title))
        // The else branch shows identity verification for step 3 and for any unexpected value.
        when (state.step) {
            // The validated data is stored first, so the save that follows sends it.
            SignUpViewModel.PERSONAL_DATA -> SignUpPersonalDataScreen(idBrand = brand, onValidated = { data ->
                viewModel.onUIEvent(UIEvent.OnUseDataValueChange(data))
                viewModel.callMutationUpdateUserRegisterUseCase()
            })
            SignUpViewModel.OTP -> SignUpOtpScreen(
                userData = state.userData,
                idBrand = brand,
                onUseDataValueChange = {
                    viewModel.onUIEvent(UIEvent.OnUseDataValueChange(viewModel.userData?.copy(currentStep = SignUpStep.One.name)))
                },
                onPhoneVerifiedChanged = { viewModel.onUIEvent(UIEvent.OnPhoneVerified) },
                onCallMutationUpdateUserRegisterUseCase = viewModel::callMutationUpdateUserRegisterUseCase,
                onLoadingValueChange = { viewModel.onUIEvent(UIEvent.OnLoadingValueChange(it)) },
                onFailureWithDialog = { fromInternet, dialog -> viewModel.onUIEvent(UIEvent.OnFailureWithDialog(fromInternet, dialog)) },
            )
            SignUpViewModel.PASSWORD -> SignUpPasswordScreen(
                userData = state.userData,
                idBrand = brand,
                onNextStep = { viewModel.onUIEvent(UIEvent.OnNextStep) },
                onPopAndNavigate = onDeepLink,
            )
            else -> SignUpIdVerificationScreen(
                userData = state.userData,
                idBrand = brand,
                onContinue = { viewModel.onUIEvent(UIEvent.OnNextStep) },
            )
        }
        // No back button on the first step, because OnPreviousStep stops there anyway.
        if (state.step > SignUpViewModel.PERSONAL_DATA) {
            CustomTextButton(textRes = R.string.common_return, onClick = { viewModel.onUIEvent(UIEvent.OnPreviousStep) })
        }
    }
    // Nothing shows while failureDialog is null or hidden.
    SignUpDialog(viewModel.failureDialog)
}
