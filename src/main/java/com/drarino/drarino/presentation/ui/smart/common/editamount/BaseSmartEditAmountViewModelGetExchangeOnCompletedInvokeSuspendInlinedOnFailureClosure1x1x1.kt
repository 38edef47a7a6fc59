/*
 * Handles a failed exchange-rate result by having the view model show its failure dialog, with the
 * dialog's visibility state starting as shown.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelGetExchangeOnCompletedInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val it: DrarinoResult<*>,
    private val editViewModel: BaseSmartEditAmountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (it as DrarinoResult.Failure).httpError
        editViewModel.onFailureWithDialog(
            false, dialogParameters = DialogParameters(
                showDialog = mutableStateOf(true)
            )
        )
    }
}
