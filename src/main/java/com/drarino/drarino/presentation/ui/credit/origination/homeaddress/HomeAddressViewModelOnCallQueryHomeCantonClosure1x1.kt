/*
 * Handles each result emitted by a catalog query and hands it to a matching handler that runs on
 * the Main dispatcher. A Success goes to a handler given the result, the view model and the
 * loading callback. A Loading goes to a handler given only the loading callback. A Failure goes to
 * the dialog handler. Any other result type, and a Failure with code 403, produce no call at all.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeAddressViewModelOnCallQueryHomeCantonClosure1x1(
    private val model: HomeAddressViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>>) {
        // The three checks are separate ifs, but a result has only one subtype, so at most one
        // handler runs per emission.
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                HomeAddressViewModelOnCallQueryHomeCantonInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result, model, onLoadingValueChange
                )
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                HomeAddressViewModelOnCallQueryHomeCantonInvokeSuspendInlinedOnLoadingClosure1x1x1(onLoadingValueChange)
            )
        }
        // Failures with error code 403 are not reported through the dialog
        if (result !is DrarinoResult.Failure || result.httpError.errorCode == 403) return
        // Only a Failure whose code is not 403 reaches this point, so the smart-cast result is
        // passed on as a Failure.
        withContext(
            Dispatchers.Main,
            HomeAddressViewModelOnCallQueryHomeCantonInvokeSuspendInlinedOnFailureClosure1x1x1(result, onFailureWithDialog)
        )
    }
}
