/*
 * Turns each card issuance result into UI effects on the main thread. Success starts the view
 * model's balance card query, loading turns the indicator on, and a failure turns it off and emits
 * the card issuance error event.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleCardIssuanceResult(
    result: DrarinoResult<CardIssuanceNV>,
    model: ProductViewModel,
    onLoadingValueChange: (Boolean) -> Unit
) {
    when (result) {
        is DrarinoResult.Success -> {
            withContext(Dispatchers.Main){
                val cart = result.data
                model.onCallQueryBalanceCardInformation(onLoadingValueChange)
            }

        }

        is DrarinoResult.Failure -> {
            val error = result.httpError
            // A 403 failure is skipped entirely, so the loading flag and the error event stay
            // untouched; any other code, such as 500, shows the error.
            if (error.errorCode != 403) {
                withContext(Dispatchers.Main){
                    error
                    onLoadingValueChange(false)
                    model.emitBaseEvent(ProductViewModel.BaseEvent.OnShowCardIssuanceError)
                }
            }

        }

        is DrarinoResult.Loading -> {
            withContext(Dispatchers.Main){
                onLoadingValueChange(true)
            }
        }
        else -> {}
    }
}
