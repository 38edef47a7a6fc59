package com.drarino.drarino.presentation.ui.login.registereduser.otpoptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.registereduser.otpoptions.RegisteredUserOtpOptionsViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomTextButton
import com.drarino.drarino.presentation.util.catalog.SendOtpMethod
import com.drarino.shared.util.NavEvent

/** The choice of where the registered user's OTP is sent. */
@Composable
fun RegisteredUserOtpOptionsScreen(
    navigateTo: (NavEvent.Navigate) -> Unit,
    popBackStack: (NavEvent.PopBackStack) -> Unit,
    viewModel: RegisteredUserOtpOptionsViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) { viewModel.executeNavigation(onNavigate = navigateTo, onPopBackStack = popBackStack) }
    val state = viewModel.uiState
    val user = viewModel.userData
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.registered_user_otp_options_title))
        listOf(
            SendOtpMethod.Sms to stringResource(R.string.registered_user_otp_options_sms, user.maskedPhoneNumber ?: user.phone.orEmpty()),
            SendOtpMethod.Email to stringResource(R.string.registered_user_otp_options_email, user.maskedMail ?: user.email.orEmpty()),
        ).forEach { (method, label) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(
                    selected = state.otpMethod == method.value,
                    onClick = { viewModel.onUIEvent(UIEvent.OnMethodChange(method)) },
                )
                Text(text = label)
            }
        }
        CustomButton(onClick = { viewModel.onUIEvent(UIEvent.OnContinue) })
        CustomTextButton(textRes = R.string.common_return, onClick = { viewModel.onUIEvent(UIEvent.OnBack) })
    }
}
