/*
 * Draws the registered user's OTP step and forwards input and presses to
 * RegisteredUserOtpViewModel. On first entry it connects navigation and calls onStart, which sends
 * the OTP and loads the contact channels once. When the state holds a WhatsApp link, the screen
 * opens it with the current context and then reports OnWhatsAppOpened, so the link is cleared and
 * not opened again. Three dialog slots in the state are each drawn by ParametersDialog and all
 * closed through OnCloseDialog. A loading indicator is shown while either loading flag is set.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.registereduser.otp.RegisteredUserOtpViewModel.UIEvent
import com.drarino.drarino.presentation.ui.login.signin.ParametersDialog
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.drarino.presentation.uielement.LoadingIndicator
import com.drarino.drarino.presentation.util.openWhatsAppDeepLink
import com.drarino.shared.util.NavEvent

/** The OTP sent to the registered user, typed and checked; it can be sent again once it expires. */
@Composable
fun RegisteredUserOtpScreen(
    popBackStack: (NavEvent.PopBackStack) -> Unit,
    navigateTo: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: RegisteredUserOtpViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // onStart guards itself with a flag, so running this effect again on a new composition does
    // not send a second OTP.
    LaunchedEffect(Unit) {
        viewModel.executeNavigation(onPopBackStack = popBackStack, onPopAndNavigate = navigateTo)
        viewModel.onStart()
    }
    val state = viewModel.uiState
    // Keyed on the link, so this runs each time the link changes. Clearing the link afterwards
    // lets the same link open again if it is set later.
    LaunchedEffect(state.whatsappLinkToOpen) {
        state.whatsappLinkToOpen?.let { link ->
            context.openWhatsAppDeepLink(link)
            viewModel.onUIEvent(UIEvent.OnWhatsAppOpened)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.registered_user_otp_title))
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.otp,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnOtpChange(it)) },
            label = { Text(stringResource(R.string.registered_user_otp_label)) },
            isError = state.validateError.first,
            singleLine = true,
        )
        // The message id comes from the pair, for example error_empty after Continue on a blank
        // OTP.
        if (state.validateError.first) Text(text = stringResource(state.validateError.second))
        // The view model's timer refreshes remainingSeconds once a second.
        Text(text = stringResource(R.string.registered_user_otp_remaining, state.remainingSeconds))
        // Disabled while either showLoading or isLoading is set.
        CustomButton(
            enable = !state.showLoading && !state.isLoading,
            onClick = { viewModel.onUIEvent(UIEvent.OnContinueClick) },
        )
        // Resend appears only after the countdown reaches zero, or right away when the OTP was
        // given a lifetime of zero or less.
        if (state.isResendEnabled) {
            CustomTextButton(textRes = R.string.registered_user_otp_resend, onClick = { viewModel.onUIEvent(UIEvent.OnResend) })
        }
        CustomTextButton(textRes = R.string.common_return, onClick = { viewModel.onUIEvent(UIEvent.OnBack) })
    }
    LoadingIndicator(isLoading = state.showLoading || state.isLoading)
    // All three dialogs share one close event, which resets every slot at once.
    ParametersDialog(state.showDialog) { viewModel.onUIEvent(UIEvent.OnCloseDialog) }
    ParametersDialog(state.dialogParams) { viewModel.onUIEvent(UIEvent.OnCloseDialog) }
    ParametersDialog(state.isPopUp) { viewModel.onUIEvent(UIEvent.OnCloseDialog) }
}
