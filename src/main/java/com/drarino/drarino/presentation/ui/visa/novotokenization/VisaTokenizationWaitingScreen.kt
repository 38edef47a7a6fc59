/*
 * Shows the wait while the card is added to the wallet, from VisaTokenizationWaitingViewModel's
 * uiState. The screen has a countdown, a tap and pay step while the user sets the default payment
 * app, and a success view. One LaunchedEffect starts the view model, attaches navigation and then
 * collects baseEvent, opening the system NFC payment settings when asked. Every way out, including
 * both error dialogs, calls onFinish.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.visa.card.VisaErrorDialog
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.shared.util.NavEvent

/**
 * The wait while the card is added to the wallet: the seconds left, the tap and pay settings when
 * the app is not the default payment service, and the outcome.
 */
@Composable
fun VisaTokenizationWaitingScreen(
    navigateBackWithClearPopBackStack: (NavEvent.PopBackStack) -> Unit,
    navigateWithClearPopBackStack: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: VisaTokenizationWaitingViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState
    val context = LocalContext.current
    // Keyed on Unit, this runs once per entry. collect keeps running while the screen is shown, so
    // it must stay last in the block.
    LaunchedEffect(Unit) {
        viewModel.onStart()
        viewModel.executeNavigation(
            onPopBackStack = navigateBackWithClearPopBackStack,
            onPopAndNavigate = navigateWithClearPopBackStack,
        )
        viewModel.baseEvent.collect { event ->
            if (event == VisaTokenizationWaitingViewModel.BaseEvent.OnOpenTapAndPayConfig) {
                // The flag is set before leaving for settings, so the confirm button is already on
                // screen when the user comes back.
                viewModel.uiState = viewModel.uiState.copy(waitingTapAndPayConfig = true)
                // runCatching keeps the screen running when no activity can handle the settings
                // intent; the flag stays set either way.
                runCatching {
                    context.startActivity(Intent(Settings.ACTION_NFC_PAYMENT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (uiState.showSuccess) {
            Text(text = stringResource(R.string.visa_tokenization_success))
            CustomButton(modifier = Modifier.fillMaxWidth(), onClick = viewModel::onFinish)
        } else {
            Text(text = stringResource(R.string.visa_tokenization_title))
            if (uiState.isLoading) CircularProgressIndicator()
            // The remaining seconds are formatted into the wait text.
            Text(text = stringResource(R.string.visa_tokenization_wait, uiState.remainingSeconds))
            if (uiState.waitingTapAndPayConfig) {
                Text(text = stringResource(R.string.visa_tokenization_tap_and_pay))
                CustomButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.visa_tokenization_tap_and_pay_done),
                    onClick = viewModel::onTapAndPayConfigured,
                )
            }
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                type = CustomButtonType.PrimarySecondary,
                text = stringResource(R.string.visa_tokenization_back),
                onClick = viewModel::onFinish,
            )
        }
    }
    // Two separate parameter sets can each raise the error dialog, and both end the flow through
    // onFinish.
    VisaErrorDialog(uiState.showErrorDialog) { viewModel.onFinish() }
    VisaErrorDialog(uiState.dialogParameters) { viewModel.onFinish() }
}
