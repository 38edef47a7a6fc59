/*
 * Applies each price-quote result to the sell screen's view model: loading sets a flag, success
 * fills amounts and the quote then restarts the timer, and failure routes to the maintenance or
 * generic failure path. Every view-model change runs on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.domain.model.crypto.PricesQuoteAndCommissionData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SellCurrencyScreenViewModelUpdateUiWithNewPricesAndCommissionsClosure1x3(
    private val viewModel: SellCurrencyScreenViewModel
) : suspend (DrarinoResult<PricesQuoteAndCommissionData>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<PricesQuoteAndCommissionData>) {
        if (result is DrarinoResult.Loading) {
            // Only the loading flag changes here, so the previously shown amounts stay visible
            // while the request runs.
            withContext(Dispatchers.Main) {
                viewModel.uiState = viewModel.uiState.copy(
                    isPricesQuoteLoading = true
                )
            }
        }

        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                viewModel.uiState = viewModel.uiState.copy(
                    baseAmount = mutableStateOf(result.data.pricesQuote.baseAmount.toBigDecimal().toPlainString()),
                    quoteAmount = mutableStateOf(result.data.pricesQuote.quoteAmount.toBigDecimal().toPlainString()),
                    pricesQuote = result.data.pricesQuote,
                    isPricesQuoteLoading = false,
                )
                // Only the Colon currency account also refreshes the exchange rate.
                if (viewModel.idCurrencyAccount == CurrencyType.Colon.id) {
                    viewModel.getExchangeRate()
                }
                // The timer restarts after every successful quote and receives the confirmation
                // sheet state read after the update above.
                viewModel.timer.startTimer(viewModel.uiState.isConfirmationBottomSheetOpen)
            }
        }

        if (result is DrarinoResult.Failure) {
            // 403 responses are ignored here
            if (result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    // A maintenance status stops the timer before the maintenance action opens.
                    // Any other non-403 error goes to onFailure.
                    if (result.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status){
                        viewModel.timer.stopTimer()
                        viewModel.openMaintenanceAction()
                    } else {
                        viewModel.onFailure()
                    }
                }
            }
        }
    }
}
