/*
 * Handles a failed sell on the main flow of the view model. A maintenance code stops the timer and
 * opens maintenance; any other code marks the sell FAILED and clears the loading flags.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.data.util.catalog.SellStatus
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes

import kotlinx.coroutines.CoroutineScope

class SellCurrencyScreenViewModelSellCryptoCurrencyInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: SellCurrencyScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The caller must pass a Failure, or this cast throws.
        if ((result as DrarinoResult.Failure).httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
            model.timer.stopTimer()
            model.openMaintenanceAction.invoke()
        } else {
            model.uiState = model.uiState.copy(
                isLoading = false,
                isSellInProgress = false,
                sellHqrStatus = SellStatus.FAILED
            )
        }
    }
}
