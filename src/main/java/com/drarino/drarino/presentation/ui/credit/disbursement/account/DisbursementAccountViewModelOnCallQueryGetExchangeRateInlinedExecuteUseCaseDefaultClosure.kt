/*
 * Runs the exchange-rate query for the disbursement account screen. When token observation is on
 * and the stored token is empty, it returns the user to sign-in. When checkConnection is set and
 * there is no network access, it stops without notice. Otherwise it calls the use case with values
 * read from the model and hands each emission to
 * DisbursementAccountViewModelOnCallQueryGetExchangeRateClosure1x1.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class DisbursementAccountViewModelOnCallQueryGetExchangeRateInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: DisbursementAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            // An empty stored token sends the user back to sign in
            baseModel.shouldObserveToken && baseModel.preferences.authToken.first().isEmpty() -> {
                // Navigation runs on the main dispatcher, and the sign-in route is passed as both
                // arguments.
                withContext(Dispatchers.Main) {
                    baseModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route,
                    )
                }
                return
            }
        }
        if (checkConnection) {
            if (!baseModel.connectivity.hasNetworkAccess()) {
                return
            }
        }
        // Missing values are sent as empty strings or 0.0, so a selectedAmount of "abc" or null
        // becomes 0.0.
        model.queryGetExchangeRateCreditUseCase.invoke(
            model.idBrand,
            model.user,
            model.identification ?: "",
            model.idCurrency?.toString() ?: "",
            model.uiState.clientBankAccountSelected?.idCurrency?.toString() ?: "",
            model.selectedAmount?.toDoubleOrNull() ?: 0.0,
            1,
        ).collectLatest(DisbursementAccountViewModelOnCallQueryGetExchangeRateClosure1x1(model))
    }
}
