/*
 * Starts a payment from the current view model state. When token observation is on, it first reads
 * the stored auth token and sends the user to sign-in if it is empty. It then optionally requires
 * network access. Last, it turns loading on and collects the process-payment use case's flow with
 * a result handler.
 */
package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.domain.model.credit.DestinyAccount
import com.drarino.drarino.presentation.util.formattedTwoDecimalsNumber
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class PaymentAmountViewModelOnProcessPaymentInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: PaymentAmountViewModel,
    private val paymentDescription: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if(baseModel.shouldObserveToken) {
            // Without a stored auth token the user is sent back to sign-in
            val token = baseModel.preferences.authToken.first()
            // first() reads only the token's current value; an empty one ends the call here,
            // before any payment starts.
            if(token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // Navigation must run on the main dispatcher; the sign-in route is passed as
                    // both arguments.
                    baseModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        // With checkConnection set and no network, the call returns without any feedback, and
        // loading is never turned on.
        if (checkConnection && !baseModel.connectivity.hasNetworkAccess()) {
            return
        } else {
            model.onLoadingValueChange(true)
            // Null ids become -1 and null strings become empty strings. The total amount is chosen
            // in order: the multi-currency total including exchange, else the converted amount
            // when an exchange rate is shown, else the typed amount parsed as a double.
            // collectLatest cancels handling of an earlier emission when a newer one arrives.
            model.mutationProcessPaymentUseCase.invoke(
                user = model.user ?: "",
                idBrand = model.idBrand ?: -1,
                customerId = model.idClient ?: -1,
                identification = model.identification ?: "",
                originAccountNumber = model.uiState.clientBankAccount?.accountNumber ?: "",
                destinyAccountNumber = model.summaryList?.first()?.ibanAccount ?: "",
                currencyId = model.uiState.clientBankAccount?.idCurrency?.toString()
                    ?: "",
                customerName = model.userName ?: "",
                description = paymentDescription,
                destinyAccount = (model.summaryListFiltered?.map {
                    // Each filtered summary entry becomes one DestinyAccount; an entry with no
                    // currency id gets account type "-1".
                    DestinyAccount(
                        accountId = it.ibanAccount ?: "",
                        accountType = it.idCurrency?.toString() ?: "-1",
                        amount = if (model.isMultiCurrency()) {
                            // Multi-currency payments use each account's own minimum payment or
                            // current balance, chosen by isMinimumSelected. Otherwise every
                            // account gets the same typed amount.
                            if(model.uiState.isMinimumSelected) {
                                it.minPayment?.formattedTwoDecimalsNumber()
                            } else {
                                it.currentBalance?.formattedTwoDecimalsNumber()
                            }
                        }
                        else {
                            (model.uiState.currentAmountValueString.toDouble())
                        }
                    )
                } ?: emptyList()),
                amount = if (model.isMultiCurrency()) model.multiCurrencyAmountIncludingExchangeValue else if (model.shouldDisplayExchangeRate()) model.convertedAmountValue else model.uiState.currentAmountValueString.toDouble()
            ).collectLatest(PaymentAmountViewModelOnProcessPaymentClosure1x2(model))
        }
    }
}
