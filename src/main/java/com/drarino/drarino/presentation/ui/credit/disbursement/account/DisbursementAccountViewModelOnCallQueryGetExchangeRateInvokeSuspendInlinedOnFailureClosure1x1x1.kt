/*
 * Handles a failed exchange-rate result by turning off loading and showing a dialog with the error
 * text from the response.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class DisbursementAccountViewModelOnCallQueryGetExchangeRateInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: DisbursementAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the result is a Failure, so this must run only for failures. A
        // null error gives an empty message.
        result as DrarinoResult.Failure
        model.uiState = model.uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(
                message = result.httpError.error ?: "",
                showDialog = mutableStateOf(true),
            ),
        )
    }
}
