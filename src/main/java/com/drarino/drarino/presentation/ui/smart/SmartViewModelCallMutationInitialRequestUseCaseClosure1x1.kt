/*
 * Reacts to each result of the initial request mutation by updating the smart view model on the
 * main dispatcher. A success stores the returned global request id, picks the starting step by
 * brand and turns loading off. A failure other than 403 and a loading result are each passed as
 * the withContext block to a separate handler.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.data.util.catalog.Brand
import com.drarino.data.util.catalog.SmartSteps
import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles every result emitted by the initial request mutation of the smart account flow.
 */
internal class SmartViewModelCallMutationInitialRequestUseCaseClosure1x1(
    private val model: SmartViewModel
) : suspend (DrarinoResult<GlobalRequest>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<GlobalRequest>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val data = result.data
                // A null data or null id stores 0, and a null accountSmartData skips this write
                // while the next line still updates the model.
                model.accountSmartData?.idGlobalRequest = data?.idGlobalRequest ?: 0
                model.idGlobalRequest = data?.idGlobalRequest ?: 0
                val nextStep =
                    if (model.idBrandAsInt == Brand.CostaRica.id) "Paso_0" else SmartSteps.Zero.name
                // The stored step is whatever modifyCurrentStepIfRequired returns for the chosen
                // name, not necessarily the name itself.
                model.uiState = model.uiState.copy(
                    currentStep = model.modifyCurrentStepIfRequired(nextStep)
                )
                // Loading turns off only after the id and step are in place.
                model.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
            }
        }
        // A 403 failure is not handled here
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // The handler receives the whole result so it can read the failure's httpError itself.
            withContext(
                Dispatchers.Main,
                SmartViewModelCallMutationInitialRequestUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallMutationInitialRequestUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
