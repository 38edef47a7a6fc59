/*
 * Fetches the exchange rate for the edit-amount screen as a suspend block that takes a coroutine
 * scope. When token observation is on, it first reads the stored auth token and ends on the
 * sign-in screen if it is empty. It may then stop when network access is required but missing.
 * Otherwise it builds the query arguments from the view model and collects the returned flow. A
 * collector that applies each result to the screen handles that flow.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class BaseSmartEditAmountViewModelGetExchangeOnCompletedInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkNetwork: Boolean,
    private val editViewModel: BaseSmartEditAmountViewModel,
    private val abbreviation: String?,
    private val isTransfer: Boolean,
    private val destinationAccountCurrency: String,
    private val originAccountCurrency: String,
    private val amountValue: Double,
    private val isPayment: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored auth token the user is sent back to sign-in
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value once; it does not keep observing later
            // changes.
            val validToken = baseViewModel.preferences.authToken.first()
            if (validToken.isEmpty()) {
                // Navigation runs on the main dispatcher, because this block may run on another
                // dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here skips the network check and the rate query entirely.
                return
            }
        }

        // Without network the block ends silently, and the UI state is left untouched.
        if (checkNetwork && !baseViewModel.connectivity.hasNetworkAccess()) return

        // A null abbreviation is sent as an empty string.
        val abbrev = abbreviation ?: ""
        // Transfers query the rate in the opposite direction
        val source = if (isTransfer) destinationAccountCurrency else originAccountCurrency
        // For example, a transfer from an account in currency A to one in B queries source B and
        // destination A.
        val dest = if (isTransfer) originAccountCurrency else destinationAccountCurrency
        // The account prefers the IBAN account's sinpeAccount, then the smart account's
        // ibanNumber, and falls back to an empty string.
        val account = editViewModel.ibanAccount?.sinpeAccount
            ?: editViewModel.smartAccount?.ibanNumber
            ?: ""

        val exchangeRate = editViewModel.querySmartExchangeRateUseCase.invoke(
            userName = editViewModel.userName,
            operator = editViewModel.identification,
            brandId = editViewModel.idBrand,
            abrev = abbrev,
            source = source,
            destination = dest,
            amount = amountValue,
            flagApi = isTransfer,
            propertyEntity = account
        )

        // collectLatest cancels handling of an earlier emission when a newer one arrives.
        exchangeRate.collectLatest(
            BaseSmartEditAmountViewModelGetExchangeOnCompletedClosure1x1(
                editViewModel,
                originAccountCurrency,
                destinationAccountCurrency,
                isPayment
            )
        )
    }
}
