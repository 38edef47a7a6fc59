/*
 * Handles the result of the banks-and-regular-expressions query as a suspend callback. On success
 * it sets the view model's bank and bank list on the main dispatcher. On a failure other than HTTP
 * 403 it runs the failure closure on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.credit.origination.account

import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsClosure1x1(
    private val model: CrosselingAccountViewModel,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (DrarinoResult<BanksAndRegularExpression>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<BanksAndRegularExpression>) {
        if (result is DrarinoResult.Success) {
            // Both view model fields are written on the main dispatcher, so observers see them set
            // together.
            withContext(Dispatchers.Main) {
                // An empty or null list leaves bank and bankList null.
                model.bank = result.data.banks?.firstOrNull()
                // Options described only by "-" are left out of the list
                model.bankList = model.bank?.subOptions?.filter { it?.description != "-" }
            }
        }
        // A 403 failure matches neither branch, so nothing is stored and no dialog is shown.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    onFailureWithDialog
                )
            )
        }
    }
}
