/*
 * Applies each Loading, Success or Failure result of a price-quote-and-commission request to the
 * sell screen's UI state. All state writes and follow-up calls run on the Main dispatcher, so the
 * closure can be collected from a background coroutine.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.domain.model.crypto.PricesQuoteAndCommissionData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SellCurrencyScreenViewModelUpdateFeesClosure1x3(
    private val viewModel: SellCurrencyScreenViewModel
) : suspend (DrarinoResult<PricesQuoteAndCommissionData>) -> Unit {
    override suspend fun invoke(
        result: DrarinoResult<PricesQuoteAndCommissionData>
    ) {
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                // Only the loading flag changes, so the current amounts stay visible until a
                // Success replaces them.
                viewModel.uiState = viewModel.uiState.copy(
                    isLoading = true
                )
            }
        }
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val response = result.data

                // toPlainString keeps the amounts free of exponent notation, so very large or very
                // small values appear as plain digits.
                viewModel.uiState = viewModel.uiState.copy(
                    baseAmount = mutableStateOf(response.pricesQuote.baseAmount.toBigDecimal().toPlainString()),
                    quoteAmount = mutableStateOf(response.pricesQuote.quoteAmount.toBigDecimal().toPlainString()),
                    pricesQuote = response.pricesQuote,
                    isLoading = false,
                )
                // For Colon accounts, the exchange rate is also fetched once the new quote is
                // stored.
                if (viewModel.idCurrencyAccount == CurrencyType.Colon.id) {
                    viewModel.getExchangeRate(true)
                }
            }
        }
        if (result is DrarinoResult.Failure) {
            // 403 failures are not reported from here
            if (result.httpError.errorCode == 403) {
                // Returning here writes no state, so isLoading keeps its current value.
                return
            }

            withContext(Dispatchers.Main) {
                if (result.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
                    // The timer is stopped first, so it is no longer running when the maintenance
                    // action opens.
                    viewModel.timer.stopTimer()
                    viewModel.openMaintenanceAction()
                } else {
                    viewModel.onFailure()
                }
            }
        }
    }
}
