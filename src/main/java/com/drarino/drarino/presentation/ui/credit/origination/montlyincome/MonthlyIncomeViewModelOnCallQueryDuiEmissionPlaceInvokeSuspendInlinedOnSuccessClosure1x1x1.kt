package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: MonthlyIncomeViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A previously chosen place is kept; only the first catalog entry is used when none is
        // set, and an empty list leaves none.
        val data = (result as DrarinoResult.Success<*>).data as List<CreditCatalog>?
        if (viewModel.duiEmissionPlace == null) {
            viewModel.duiEmissionPlace = data?.firstOrNull()
        }
        viewModel.duiEmissionPlaceList =
            viewModel.duiEmissionPlace?.subOptions?.filter { it?.description != "-" }
                ?: viewModel.duiEmissionPlaceList

        viewModel.uiState = viewModel.uiState.copy(
            duiEmissionPlaceList = viewModel.duiEmissionPlaceList
        )

        // With a selected pkCatalog and its sub-options still present, the matching list entry is
        // pushed to the UI state and event; no match gives null.
        if (!viewModel.duiEmissionPlace?.pkCatalog.isNullOrEmpty() &&
            viewModel.duiEmissionPlace?.subOptions != null
        ) {
            val option = viewModel.duiEmissionPlaceList?.firstOrNull {
                it?.pkCatalog == viewModel.duiEmissionPlace?.pkCatalog
            }
            viewModel.uiState = viewModel.uiState.copy(
                duiEmissionPlace = option
            )
            viewModel.onUIEvent(
                MonthlyIncomeViewModel.UIEvent.OnDivisionDuiEmissionPlaceValueChange(option)
            )
            // The sub-options are dropped once used, so a later call keeps the existing list.
            viewModel.duiEmissionPlace = viewModel.duiEmissionPlace?.copy(subOptions = null)
        }

        onLoadingValueChange(false)
    }
}
