/*
 * Applies a successful professions result to the view model. It picks a profession if none is set,
 * and publishes that profession's sub-options, minus "-" entries, to both the list field and the
 * UI state. It preselects the option matching the profession's pkCatalog, then ends loading.
 */
package com.drarino.drarino.presentation.ui.credit.origination.jobinfo

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class JobInfoViewModelOnCallQueryProfessionInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: JobInfoViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the result is a Success, and the data is assumed to be a list.
        val professions = (result as DrarinoResult.Success<*>).data as List<CreditCatalog?>?
        if (viewModel.profession == null) {
            // An empty list leaves none. An existing profession is kept.
            viewModel.profession = professions?.firstOrNull()
        }
        // With no profession the list becomes null.
        viewModel.professionList = viewModel.profession?.subOptions?.filterNot { option ->
            option?.description == "-"
        }
        viewModel.uiState = viewModel.uiState.copy(
            professionList = viewModel.profession?.subOptions?.filterNot { option ->
                option?.description == "-"
            }
        )
        if (viewModel.profession?.pkCatalog?.isNotEmpty() == true) {
            // For example, pkCatalog "7" selects the option whose pkCatalog is "7". With no match,
            // the option is null and the selection is cleared.
            val option = viewModel.professionList?.firstOrNull { it?.pkCatalog == viewModel.profession?.pkCatalog }
            viewModel.uiState =
                viewModel.uiState.copy(profession = option)
            viewModel.onDivisionProfessionValueChange(value = option)
            // Clearing pkCatalog means a later success skips this preselection.
            viewModel.profession = viewModel.profession?.copy(pkCatalog = null)
        }
        onLoadingValueChange(false)
    }
}
