/*
 * Handles each result emitted by the DUI emission place query. It checks which DrarinoResult case
 * arrived and, for Success, Loading or Failure, switches to the main dispatcher. There it runs a
 * matching closure object as the withContext block, passing on the view model and the two UI
 * callbacks it was built with.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceClosure1x1(
    private val viewModel: MonthlyIncomeViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (isSessionExpired: Boolean, dialogParams: DialogParameters) -> Unit
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {

    /**
     * The three checks are separate ifs, but a result is only one case, so at most one branch
     * runs. A result that matches none of them is ignored.
     */
    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    viewModel,
                    onLoadingValueChange
                )
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceInvokeSuspendInlinedOnLoadingClosure1x1x1(
                    onLoadingValueChange
                )
            )
        }
        if (result is DrarinoResult.Failure) {
            // Forbidden (403) failures show no dialog
            if (result.httpError.errorCode != 403) withContext(
                Dispatchers.Main,
                MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    onFailureWithDialog
                )
            )
        }
    }
}
