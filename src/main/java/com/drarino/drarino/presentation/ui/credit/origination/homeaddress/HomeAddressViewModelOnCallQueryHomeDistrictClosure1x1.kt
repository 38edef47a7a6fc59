/*
 * Handles each emission of the home-district catalog query. On success it picks a district,
 * keeping one already set, and publishes its sub-options without "-" placeholders to both
 * homeDistrictList and uiState. If that district has a pkCatalog, it selects the matching
 * sub-option and forwards it as an OnDivisionThreeValueChange event. Loading and non-403 failures
 * are handed to helper blocks. Every branch that touches the model or callbacks runs on
 * Dispatchers.Main.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A result is only one of Success, Loading or Failure, so at most one of the three branches below
 * runs per emission.
 */
internal class HomeAddressViewModelOnCallQueryHomeDistrictClosure1x1(
    private val model: HomeAddressViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>>) {

        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                if (model.homeDistrict == null) {
                    // A district already set is kept; otherwise the first catalog entry is taken,
                    // and an empty list leaves none.
                    model.homeDistrict = result.data?.firstOrNull()
                }

                // Options described as "-" are placeholders and are not offered
                model.homeDistrictList = model.homeDistrict?.subOptions?.filter { it?.description != "-" }
                model.uiState = model.uiState.copy(homeDistrict = model.homeDistrict?.subOptions?.filter { it?.description != "-" })

                // A null district gives a null pkCatalog, which counts as empty, so no selection
                // is made.
                if (model.homeDistrict?.pkCatalog.isNullOrEmpty().not()) {
                    // This is null when no filtered sub-option shares the district's pkCatalog,
                    // and that null is still stored and sent.
                    val value =
                        model.homeDistrictList?.find { it?.pkCatalog == model.homeDistrict?.pkCatalog }
                    model.uiState = model.uiState.copy(homeDistrictSelected = value)
                    model.homeDistrict =
                        model.homeDistrict?.copy(description = null)
                    model.onUIEvent(HomeAddressViewModel.UIEvent.OnDivisionThreeValueChange(value))
                }

                // Loading is cleared only after the success state is written.
                onLoadingValueChange(false)
            }
        }

        if (result is DrarinoResult.Loading) {
            // The helper object is the block passed to withContext and runs on the main
            // dispatcher.
            withContext(
                Dispatchers.Main,
                HomeAddressViewModelOnCallQueryHomeDistrictInvokeSuspendInlinedOnLoadingClosure1x1x1(onLoadingValueChange),
            )
        }

        if (result is DrarinoResult.Failure) {

            // A 403 failure ends here without calling either callback.
            if (result.httpError.errorCode != 403) {

                withContext(
                    Dispatchers.Main,
                    HomeAddressViewModelOnCallQueryHomeDistrictInvokeSuspendInlinedOnFailureClosure1x1x1(result, onFailureWithDialog),
                )
            }
        }
    }
}
