/*
 * Runs the exchange-rate query for the payment-amount view model and hands each emission to
 * PaymentAmountViewModelOnCallQueryGetExchangeRateClosure1x4 through collectLatest. If the base
 * model observes the token and none is stored, it navigates to sign-in on the main thread and
 * stops. When checkConnection is false the query runs at once. Otherwise it runs only if the
 * network is reachable, with the same arguments built the same way.
 */
package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.drarino.presentation.util.formattedTwoDecimalsNumber
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class PaymentAmountViewModelOnCallQueryGetExchangeRateInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: PaymentAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token and connectivity checks read model, while every query input comes from
        // viewModel.
        if (model.shouldObserveToken) {
            val token = model.preferences.authToken.first()
            // No stored token: send the user back to sign in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // The sign-in route is passed as both arguments.
                    model.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        // The summary used is the first one whose currency differs from the bank account's
        if (!checkConnection) {
            viewModel.queryGetExchangeRateCreditUseCase.invoke(
                viewModel.idBrand ?: -1,
                viewModel.user ?: "",
                viewModel.identification ?: "",
                viewModel.summaryListFiltered?.find { it.idCurrency != viewModel.uiState.clientBankAccount?.idCurrency }?.idCurrency?.toString()
                    .orEmpty(), viewModel.uiState.clientBankAccount?.idCurrency?.toString() ?: "",
                if (viewModel.isMultiCurrency())
                    viewModel.summaryListFiltered?.find { it.idCurrency != viewModel.uiState.clientBankAccount?.idCurrency }
                        ?.let {
                            // isMinimumSelected picks minPayment over currentBalance, and a null
                            // field, like a missing summary, ends at 0.0.
                            if (viewModel.uiState.isMinimumSelected)
                                it.minPayment?.formattedTwoDecimalsNumber()
                            else
                                it.currentBalance?.formattedTwoDecimalsNumber()
                        } ?: 0.0
                else
                    viewModel.uiState.currentAmountValueString.toDouble(),
                3
            ).collectLatest(PaymentAmountViewModelOnCallQueryGetExchangeRateClosure1x4(viewModel))
            // This return stops the connectivity path below from sending a second query.
            return
        }
        // Without network access nothing is queried, so the collector receives no emissions.
        if (!model.connectivity.hasNetworkAccess()) return
        // collectLatest cancels a handler still running for an earlier emission when a newer one
        // arrives.
        viewModel.queryGetExchangeRateCreditUseCase.invoke(
            viewModel.idBrand ?: -1,
            viewModel.user ?: "",
            viewModel.identification ?: "",
            viewModel.summaryListFiltered?.find { it.idCurrency != viewModel.uiState.clientBankAccount?.idCurrency }?.idCurrency?.toString()
                .orEmpty(), viewModel.uiState.clientBankAccount?.idCurrency?.toString() ?: "",
            if (viewModel.isMultiCurrency())
                viewModel.summaryListFiltered?.find { it.idCurrency != viewModel.uiState.clientBankAccount?.idCurrency }
                    ?.let {
                        if (viewModel.uiState.isMinimumSelected)
                            it.minPayment?.formattedTwoDecimalsNumber()
                        else
                            it.currentBalance?.formattedTwoDecimalsNumber()
                    } ?: 0.0
            else
                viewModel.uiState.currentAmountValueString.toDouble(),
            3
        ).collectLatest(PaymentAmountViewModelOnCallQueryGetExchangeRateClosure1x4(viewModel))
    }
}
