/*
 * Handles each result of the occupation catalog query for the monthly income screen, and does
 * every view model update on the main dispatcher. On success it keeps or sets the occupation,
 * takes its suboptions without the "-" entries, and puts that list on both the view model and
 * uiState. If the occupation carries a pkCatalog, it finds the matching suboption, stores it as
 * the selection and sends it as a UI event. Loading results and failures other than 403 are each
 * passed to a separate closure object, which runs as the withContext block.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MonthlyIncomeViewModelOnCallQueryOccupationClosure1x1(
    private val viewModel: MonthlyIncomeViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val rawOccupationList = result.data
                // An occupation already set on the view model is kept; only when none exists is
                // the first catalog entry taken; an empty list leaves none.
                if (viewModel.occupation == null) {
                    viewModel.occupation = rawOccupationList?.firstOrNull()
                }
                // The list comes from the occupation settled just above, so a null occupation or
                // null subOptions gives a null list.
                viewModel.occupationList = viewModel.occupation?.subOptions?.filter { it?.description != "-" }
                viewModel.uiState = viewModel.uiState.copy(
                    occupationList = viewModel.occupation?.subOptions?.filter { it?.description != "-" }
                )
                // The match is looked up in the filtered list, so a pkCatalog that belongs to a
                // "-" entry or to no entry makes find return null, and null is then stored and
                // sent as the selection.
                if (viewModel.occupation?.pkCatalog?.isNotEmpty() == true) {
                    val selectedOccupation = viewModel.occupationList
                        ?.find { it?.pkCatalog == viewModel.occupation?.pkCatalog }
                    viewModel.uiState = viewModel.uiState.copy(
                        selectedOccupation = selectedOccupation
                    )
                    viewModel.onUIEvent(MonthlyIncomeViewModel.UIEvent.OnDivisionOccupationValueChange(selectedOccupation))
                    // Clear the preselection so it is applied only once
                    viewModel.occupation = viewModel.occupation?.copy(pkCatalog = null)
                }
                // On the success path, loading is switched off only after the list and selection
                // are in place.
                onLoadingValueChange(false)
            }
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                MonthlyIncomeViewModelOnCallQueryOccupationInvokeSuspendInlinedOnLoadingClosure1x1x1(onLoadingValueChange),
            )
        }
        // 403 responses are not reported through the failure dialog
        if (result is DrarinoResult.Failure) {
            if (result.httpError.errorCode != 403) {
                withContext(
                    Dispatchers.Main,
                    MonthlyIncomeViewModelOnCallQueryOccupationInvokeSuspendInlinedOnFailureClosure1x1x1(result, onFailureWithDialog),
                )
            }
        }
    }
}
