/*
 * Applies a successful canton catalog result to HomeAddressViewModel. It keeps a canton, filters
 * that canton's sub-options into the list shown in the UI state, and, when the canton has a key,
 * preselects the matching option and raises a division-two change event.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

internal class HomeAddressViewModelOnCallQueryHomeCantonInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val homeAddressViewModel: HomeAddressViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The data is cast unchecked to a nullable CreditCatalog list.
        @Suppress("UNCHECKED_CAST")
        val data = (result as DrarinoResult.Success<*>).data as List<CreditCatalog>?
        if (homeAddressViewModel.homeCanton == null) {
            // Only the first catalog of the response is kept, and only when no canton was set
            // earlier; an empty list leaves none.
            homeAddressViewModel.homeCanton = data?.firstOrNull()
        }
        // Only options whose description is exactly "-" are dropped, so null options remain: [A,
        // "-", null] becomes [A, null].
        homeAddressViewModel.homeCantonList = homeAddressViewModel.homeCanton?.subOptions?.filter {
            it?.description != "-"
        }
        homeAddressViewModel.uiState =
            homeAddressViewModel.uiState.copy(homeCantonList = homeAddressViewModel.homeCantonList)
        if (homeAddressViewModel.homeCanton?.pkCatalog.isNullOrEmpty().not()) {
            // This gives null when no option's key matches.
            val defaultCanton = homeAddressViewModel.homeCantonList?.find {
                it?.pkCatalog == homeAddressViewModel.homeCanton?.pkCatalog
            }
            homeAddressViewModel.uiState = homeAddressViewModel.uiState.copy(canton = defaultCanton)
            // The selection now lives in uiState.canton.
            homeAddressViewModel.homeCanton = homeAddressViewModel.homeCanton?.copy(selectedOption = null)
            // Both callbacks passed here do nothing.
            homeAddressViewModel.onUIEvent(
                HomeAddressViewModel.UIEvent.OnDivisionTwoValueChange(
                    selectedItem = defaultCanton,
                    {},
                    { _, _ -> },
                ),
            )
        }
        // Loading ends whether or not a default was selected.
        onLoadingValueChange(false)
    }
}
