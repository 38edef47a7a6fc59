/*
 * Handles a failed exchange-rate result by checking its HTTP error code. The maintenance code
 * leads to the maintenance flow, and any other code goes to the general failure handler.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import kotlinx.coroutines.CoroutineScope

/**
 * Handles a failed exchange-rate fetch; the result must be a DrarinoResult.Failure or the cast
 * throws.
 */
class SellCurrencyScreenViewModelGetExchangeRateInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SellCurrencyScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if ((result as DrarinoResult.Failure).httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
            // The timer is stopped before maintenance opens; other codes leave the timer running.
            viewModel.timer.stopTimer()
            viewModel.openMaintenanceAction()
        } else {
            viewModel.onFailure()
        }
    }
}
