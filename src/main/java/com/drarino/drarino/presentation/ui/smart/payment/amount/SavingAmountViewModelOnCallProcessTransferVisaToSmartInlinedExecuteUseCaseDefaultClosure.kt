/*
 * Runs the Visa-to-Smart transfer use case for the saving amount screen, as a suspend lambda on a
 * coroutine scope. When the base view model observes the token and the stored auth token is empty,
 * it runs a closure built from baseVM on Dispatchers.Main and skips the transfer. Otherwise it
 * reads the accounts, amount and user data from the view model, calls processTransferVisaToSmart,
 * and passes every emitted result to a handler bound to the same view model.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SavingAmountViewModelOnCallProcessTransferVisaToSmartInlinedExecuteUseCaseDefaultClosure(
    private val baseVM: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SavingAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty token is handed off to the main thread instead of calling the use case
        if (baseVM.shouldObserveToken && baseVM.preferences.authToken.first().isEmpty()) withContext(
            Dispatchers.Main,
            SavingAmountViewModelOnCallProcessTransferVisaToSmartInlinedExecuteUseCaseDefaultClosure1x1(baseVM)
        ) else {
            // With checkConnection set and no network access, this returns silently and leaves the
            // UI state unchanged.
            if (checkConnection && !baseVM.connectivity.hasNetworkAccess()) return
            // Missing accounts fall back to zero or "", so a null visaAccount sends
            // accountVisaSmart 0 and an empty card number; collectLatest cancels handling of an
            // older emission when a newer one arrives.
            viewModel.processTransferVisaToSmart(
                accountVisaSmart = viewModel.visaAccount?.idCard?.toLong() ?: 0,
                smartAccountCode = viewModel.smartAccount?.tokenNumber ?: 0,
                user2Identification = viewModel.identification,
                amount = viewModel.amountUIState.currentAmountValueString ?: "",
                currencyCode = viewModel.smartAccount?.idAccount ?: 0,
                detail = "Dep\u00f3sito cuenta Smart",
                cardNumberVisa = viewModel.visaAccount?.cardMaskedNumber ?: "",
                pkUser = viewModel.pkUser,
                idBrand = viewModel.idBrand
            ).collectLatest(SavingAmountViewModelOnCallProcessTransferVisaToSmartClosure1x1(viewModel))
        }
    }
}
