/*
 * Runs as a coroutine body that stores the first isBiometricsEnabled value on the view model. On
 * the main thread it then always requests contact info and, in payment mode only, picks the next
 * step from the NFC and tokenization state.
 */
package com.drarino.drarino.presentation.ui.visa.card

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Loads the biometrics setting, then starts the card flow on the main thread.
class VisaCardViewModelOnStartInlinedExecuteCoroutineProcessClosure(
    private val viewModel: VisaCardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isBiometricActive = viewModel.dataStorePreferences.isBiometricsEnabled().first()
        withContext(Dispatchers.Main) {
            viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnGetContactInfo)
            // Outside payment mode, the flow ends after the contact info request.
            if (viewModel.isPaymentMode().not()) return@withContext
            if (viewModel.nfcHelper.isNfcEnabled().not()) {
                viewModel.showDialogEnableNFC()
                return@withContext
            }
            // With NFC on, a tokenized card goes straight to payment; otherwise the user must
            // first confirm tokenization.
            if (viewModel.uiState.isCardTokenize()) {
                viewModel.startPaymentProcess()
            } else {
                viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnOpenDialogConfirmToStartTokenizationProcess)
            }
        }
    }
}
