package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

/**
 * Displays failure details from the banks and regular-expressions result.
 */
class CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val failure: DrarinoResult<BanksAndRegularExpression>,
    private val onFailureWithDialog: (DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Shows a failure dialog with the error message from the HTTP response.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast assumes the caller only builds this closure from a Failure; any other result
        // type throws ClassCastException here.
        val error = (failure as DrarinoResult.Failure).httpError

        // The body is the HTTP error message interpolated into a string, so a null message shows
        // as the text "null".
        onFailureWithDialog(
            DialogParameters(
                message = "${error.error}",
                showDialog = mutableStateOf(true),
            ),
        )
    }
}
