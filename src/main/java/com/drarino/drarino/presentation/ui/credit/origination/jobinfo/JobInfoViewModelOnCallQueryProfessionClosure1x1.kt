/*
 * Acts as a suspend callback that sorts each profession-catalog result by its subtype and runs a
 * matching handler object on the main dispatcher. The caller stays suspended until that handler
 * returns.
 */
package com.drarino.drarino.presentation.ui.credit.origination.jobinfo

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Handles each profession query result on the main dispatcher; 403 failures are not reported.
internal class JobInfoViewModelOnCallQueryProfessionClosure1x1(
    private val model: JobInfoViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (DrarinoResult<List<CreditCatalog>?>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>?>) {
        // A Success result is passed on together with the view model and the loading callback,
        // since its handler needs all three.
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                JobInfoViewModelOnCallQueryProfessionInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model, onLoadingValueChange)
            )
        }
        // A Loading result carries no data, so only the loading callback is handed on.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                JobInfoViewModelOnCallQueryProfessionInvokeSuspendInlinedOnLoadingClosure1x1x1(onLoadingValueChange)
            )
        }
        // Any failure code other than 403 goes to the dialog callback.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                JobInfoViewModelOnCallQueryProfessionInvokeSuspendInlinedOnFailureClosure1x1x1(result, onFailureWithDialog)
            )
        }
    }
}
