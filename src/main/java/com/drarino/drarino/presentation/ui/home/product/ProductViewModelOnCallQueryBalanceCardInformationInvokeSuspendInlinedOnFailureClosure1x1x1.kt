/*
 * Handles a failed balance-card query by clearing the loading flag. It then replaces the product
 * UI state with a copy whose dialog shows the HTTP error's message.
 */
package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class ProductViewModelOnCallQueryBalanceCardInformationInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val productViewModel: ProductViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires the caller to pass a Failure, and any other result throws
        // ClassCastException.
        val failure: DrarinoResult.Failure =
            result as DrarinoResult.Failure
        val httpError: HttpError = failure.httpError
        onLoadingValueChange(false)
        productViewModel.uiState = productViewModel.uiState.copy(
            dialogParameters = DialogParameters(
                message = "${httpError.error}",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
