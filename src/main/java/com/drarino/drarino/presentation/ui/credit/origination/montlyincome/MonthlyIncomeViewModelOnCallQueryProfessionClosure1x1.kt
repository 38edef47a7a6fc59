/*
 * Handles each result of a profession catalog query for the monthly income screen. A success fills
 * the view model's profession and its filtered sub-options into state, a loading result turns the
 * loading flag on, and a failure reports a dialog through the callback. Every state change and
 * callback runs on the main dispatcher. A pending pkCatalog on the held profession is matched
 * against the filtered list, applied as the selection, then cleared.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MonthlyIncomeViewModelOnCallQueryProfessionClosure1x1(
    private val viewModel: MonthlyIncomeViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {
    override suspend fun invoke(itemResponses: DrarinoResult<List<CreditCatalog>>){

        if (itemResponses is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val data = itemResponses.data
                // Only the first result is taken, and only when no profession is held yet;
                // an empty list leaves no profession held.
                if (viewModel.profession ==  null) {
                    viewModel.profession = data?.firstOrNull()
                }
                viewModel.uiState.let { state ->
                    viewModel.professionList = viewModel.profession?.subOptions?.filter { it?.description != "-" }
                    viewModel.uiState = state.copy(
                        professionList = viewModel.profession?.subOptions?.filter { it?.description != "-" }
                    )

                }

                // Runs only when the held profession carries a non-empty pkCatalog; if no listed
                // item matches it, a null selection is set and sent in the event.
                if (viewModel.profession?.pkCatalog.isNullOrEmpty().not()) {
                    val profession = viewModel.professionList?.firstOrNull { data -> data?.pkCatalog == viewModel.profession?.pkCatalog }
                    viewModel.uiState =
                        viewModel.uiState.copy(professionSelected = profession)
                    viewModel.onUIEvent(MonthlyIncomeViewModel.UIEvent.OnDivisionProfessionValueChange(profession))
                    // Clearing pkCatalog after use keeps a later success result from reapplying
                    // the same selection.
                    viewModel.profession = viewModel.profession?.copy(pkCatalog = null)
                }

                onLoadingValueChange(false)
            }
        }

        if (itemResponses is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                onLoadingValueChange(true)
            }
        }

        if (itemResponses is DrarinoResult.Failure) {
            // No dialog is shown for 403 responses
            if (itemResponses.httpError.errorCode == 403) {
            } else {
                withContext(Dispatchers.Main) {
                    onFailureWithDialog(
                        false,
                        DialogParameters(
                            message = itemResponses.httpError.error
                                ?: "",
                            showDialog = mutableStateOf(true),
                        )
                    )
                }
            }
        }
    }
}
