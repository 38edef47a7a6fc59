/*
 * Handles each result of the home province catalog query for HomeAddressViewModel, as a suspend
 * function object that is passed where a result callback is expected. On success it switches to
 * the main dispatcher, keeps or picks the province catalog, and publishes its sub-options without
 * placeholders. If a preselection key is held, it selects that option and forwards it as a
 * division-one change. Loading results only set the loading flag, and failures other than 403 show
 * a non-retry dialog.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeAddressViewModelOnCallQueryHomeProvinceClosure1x1(
    private val model: HomeAddressViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (retry: Boolean, parameters: DialogParameters) -> Unit,
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CreditCatalog>>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // A province already held is kept. Only a null one is filled, with the first
                // catalog, or with null if the data is empty or absent.
                model.homeProvince ?: run {
                    model.homeProvince = result.data?.firstOrNull()
                }
                // Options described as "-" are placeholders and are not offered
                model.homeProvinceList = model.homeProvince?.subOptions?.filter { it?.description != "-" }
                model.uiState = model.uiState.copy(divisionOneList = model.homeProvince?.subOptions?.filter { it?.description != "-" })
                // A non-empty pkCatalog marks a pending preselection. For example, pkCatalog "X"
                // selects the listed sub-option whose pkCatalog is "X", or null if none matches.
                if (!model.homeProvince?.pkCatalog.isNullOrEmpty()) {
                    val option = model.homeProvinceList?.firstOrNull {
                        it?.pkCatalog == model.homeProvince?.pkCatalog
                    }
                    model.uiState = model.uiState.copy(
                        divisionOne = option
                    )
                    // The key is cleared before dispatching so that a later success result does
                    // not select the option and fire the event again.
                    model.homeProvince = model.homeProvince?.copy(pkCatalog = null)
                    model.onUIEvent(
                        event = HomeAddressViewModel.UIEvent.OnDivisionOneValueChange(
                            it = option,
                            onSuccess = HomeAddressViewModelOnCallQueryHomeProvinceClosure1x1x1x3,
                            onFailure = HomeAddressViewModelOnCallQueryHomeProvinceClosure1x1x1x4
                        ),
                    )
                }
                onLoadingValueChange(false)
            }
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                onLoadingValueChange(true)
            }
        }
        if (result is DrarinoResult.Failure) {
            // A 403 error shows no dialog, and no failure result resets the loading flag here.
            if (result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    onFailureWithDialog(
                        false,
                        DialogParameters(
                            message = result.httpError.error ?: "",
                            showDialog = mutableStateOf(true),
                        ),
                    )
                }
            }
        }
    }
}
