/*
 * Applies one payment-points query result to the view model's UI state, switching to the main
 * dispatcher for each write. Success fills both the full and filtered lists, a failure other than
 * 403 empties the full list, and Loading raises the loading flag.
 */
package com.drarino.drarino.presentation.ui.credit.payment.points

import com.drarino.domain.model.credit.PaymentPoint
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handlePaymentPointsResult(
    vm: PaymentPointsViewModel,
    result: DrarinoResult<List<PaymentPoint>>
) {
    if (result is DrarinoResult.Success) {
        withContext(Dispatchers.Main) {
            val paymentPoints = result.data
            // A null payload becomes an empty list, so both lists start identical and unfiltered.
            vm.uiState = vm.uiState.copy(
                paymentPoints = paymentPoints ?: emptyList(),
                filteredPoints = paymentPoints ?: emptyList(),
                isLoading = false
            )
        }
    }

    // A 403 failure leaves the state untouched
    if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
        withContext(Dispatchers.Main) {
            // filteredPoints is not reset here, so an earlier filtered list stays in the state
            // after a failure.
            vm.uiState = vm.uiState.copy(
                paymentPoints = emptyList(),
                isLoading = false
            )
        }
    }

    if (result is DrarinoResult.Loading) {
        withContext(Dispatchers.Main) {
            vm.onLoadingValueChange(true)
        }
    }
}
