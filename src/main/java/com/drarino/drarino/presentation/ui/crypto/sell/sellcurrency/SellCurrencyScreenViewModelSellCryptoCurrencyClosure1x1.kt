/*
 * Turns each result of the sell request into sell-screen UI state, making every state change on
 * the main dispatcher. The price timer is stopped on every result. It is restarted only when a
 * successful response reports insufficient funds or an expired price. Loading marks prices as
 * reloading. Success either shows an error banner or records the finished sale. Failures other
 * than 403 go to a separate failure closure.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.data.util.catalog.SellStatus
import com.drarino.domain.model.crypto.SellCryptoCurrencyHQRData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SellCurrencyScreenViewModelSellCryptoCurrencyClosure1x1 (private val model: SellCurrencyScreenViewModel) :
    suspend (DrarinoResult<SellCryptoCurrencyHQRData>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SellCryptoCurrencyHQRData>) {
        // This runs before any branch, so a Loading result also halts the countdown while the
        // request is in flight.
        model.timer.stopTimer()
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                model.uiState = model.uiState.copy(
                    isReloadingPrices = true,
                    sellHqrStatus = SellStatus.LOADING
                )
            }
        }
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // A Success result can still carry a rejection. The status code inside the
                // response picks the branch.
                when (result.data.sellHQRResponse.status) {
                    CryptoProcessErrorCodes.InsufficientFundsSell.status -> {
                        model.uiState = model.uiState.copy(
                            errorBannerMessage = R.string.crypto_sell_flow_error_not_funds,
                            isBannerVisible = true,
                            isReloadingPrices = false,
                            sellHqrStatus = SellStatus.IDLE
                        )
                        // This runs after the state copy, so it reads the current
                        // isConfirmationBottomSheetOpen value. The same holds for the
                        // expired-price branch.
                        model.timer.startTimer(model.uiState.isConfirmationBottomSheetOpen)
                    }
                    CryptoProcessErrorCodes.ExpiredPriceSell.status -> {
                        model.uiState = model.uiState.copy(
                            sellHqrStatus = SellStatus.IDLE,
                            errorBannerMessage = R.string.crypto_purchase_flow_error_price_expired,
                            isBannerVisible = true,
                            isReloadingPrices = false
                        )
                        model.timer.startTimer(model.uiState.isConfirmationBottomSheetOpen)
                    }
                    else -> {
                        // Any other status counts as a completed sale, and the timer is left
                        // stopped. A null result gives a null transaction id and a filled amount
                        // of 0.0.
                        model.uiState = model.uiState.copy(
                            isReloadingPrices = false,
                            sellHqrStatus = SellStatus.SUCCESS,
                            sellTransactionId = result.data.sellHQRResponse.result?.sysdeTransactionNumber,
                            sellFilledAmount = result.data.sellHQRResponse.result?.filledAmount ?: 0.0
                        )
                    }
                }
            }
        }

        // 403 failures are left to the shared session handling
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // The failure closure is passed as the block run on the main dispatcher, and it gets
            // both the result and the view model.
            withContext(
                Dispatchers.Main,
                SellCurrencyScreenViewModelSellCryptoCurrencyInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
    }
}
