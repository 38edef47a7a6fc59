/*
 * Applies the result of an economic activity catalog query to a CreditViewModel, doing all state
 * changes on the main dispatcher. On success it keeps an already set economic activity or takes
 * the first catalog entry, and stores that entry's sub-options, minus "-" placeholders, in both
 * the view model and uiState. If the activity carries a preselected catalog key, that key is
 * resolved to the matching sub-option and then cleared. Failures with any error code other than
 * 403 go to the failure closure.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreditViewModelOnCallQueryEconomicActivityClosure1x1(
    private val viewModel: CreditViewModel
) : suspend (DrarinoResult<List<CreditCatalog>?>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>?>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val data = result.data
                // An activity set earlier, possibly with a preselected key, is kept, and an empty
                // or null list leaves it null.
                if (viewModel.economicActivity == null) {
                    viewModel.economicActivity = data?.firstOrNull()
                }
                viewModel.economicActivityList =
                    viewModel.economicActivity?.subOptions?.filter { item -> item?.description != "-" }
                viewModel.uiState = viewModel.uiState.copy(
                    economicActivityList =
                    viewModel.economicActivity?.subOptions?.filter { item -> item?.description != "-" }
                )

                // With key "12", find picks the sub-option whose pkCatalog is "12", and no match
                // sets the option to null; clearing the key stops a later result from reselecting
                // it.
                if (viewModel.economicActivity?.pkCatalog.isNullOrEmpty().not()) {
                    viewModel.uiState = viewModel.uiState.copy(
                        economicActivityOption = viewModel.economicActivityList?.find {
                            it?.pkCatalog == viewModel.economicActivity?.pkCatalog
                        }
                    )
                    // The preselected catalog key has been applied, so it is cleared
                    viewModel.economicActivity = viewModel.economicActivity?.copy(pkCatalog = null)
                }
            }
        }

        // A 403 failure falls through both checks and changes nothing here.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                CreditViewModelOnCallQueryEconomicActivityInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
            )
        }
    }
}
