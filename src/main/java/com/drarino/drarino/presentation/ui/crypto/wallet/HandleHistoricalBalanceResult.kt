/*
 * Applies a historical-balance result to the wallet view model, making each UI change on the main
 * dispatcher. A success with data clears loading and stores the balance history, a loading result
 * sets the loading flag, and a failure goes to maintenance or onFailure.
 */
package com.drarino.drarino.presentation.ui.crypto.wallet

import com.drarino.domain.model.crypto.GetHistoricalClientBalance
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeWalletViewModel.handleHistoricalBalanceResult(result: DrarinoResult<GetHistoricalClientBalance>) {
    if (result is DrarinoResult.Success) {
        withContext(Dispatchers.Main) {
            val data = result.data
            // A success without data leaves uiState untouched, so isLoading keeps its previous
            // value.
            if (data != null) {
                uiState = uiState.copy(
                    isLoading = false,
                    historicalBalanceClient = data.historicalBalanceClient
                )
            }
        }
    }

    if (result is DrarinoResult.Failure) {
        // A 403 failure returns before any UI change, so neither navigation nor onFailure runs.
        if (result.httpError.errorCode == 403) return

        withContext(Dispatchers.Main) {
            when (result.httpError.errorCode) {
                CryptoProcessErrorCodes.Maintenance.status -> navigateToMaintenance()
                else -> onFailure(result.httpError)
            }
        }
    }

    if (result is DrarinoResult.Loading) {
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(
                isLoading = true
            )
        }
    }
}
