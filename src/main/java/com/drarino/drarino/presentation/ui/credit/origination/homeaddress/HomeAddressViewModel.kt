/*
 * Drives the province, canton and district pickers of the home address step.
 * onCallQueryHomeProvince must run first: besides loading provinces, it stores pkUser, user and
 * idBrand, which onUIEvent reuses for the canton and district queries. Each pick clears everything
 * below it, both in uiState and in the matching catalog fields, then queries the next level by the
 * picked option's pkCatalog. Every event ends by recomputing isContinueEnabled from all three
 * choices. onNextActionClick saves the three answers against their catalogs through
 * SaveCreditStepsHelper.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.QueryHomeCantonUseCase
import com.drarino.domain.interaction.credit.QueryHomeDistrictUseCase
import com.drarino.domain.interaction.credit.QueryHomeProvinceUseCase
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The home address step of the credit application: the province, then the cantons of the
 * province chosen, then the districts of the canton chosen, each preselecting the saved answer.
 */
@HiltViewModel
class HomeAddressViewModel @Inject constructor(
    val queryHomeProvinceUseCase: QueryHomeProvinceUseCase,
    val queryHomeCantonUseCase: QueryHomeCantonUseCase,
    val queryHomeDistrictUseCase: QueryHomeDistrictUseCase,
) : BaseViewModel() {

    var uiState by mutableStateOf(HomeAddressUiState())

    /**
     * Public so that the screen can set it before the first query.
     */
    var idUserRequest: Int = 0
    /**
     * Stored by onCallQueryHomeProvince; until that runs they hold these empty defaults, and
     * canton or district queries would be sent with them.
     */
    private var pkUser: String = ""
    private var user: String = ""
    private var idBrand: Int = 0

    /**
     * The catalog of each level is the question its answer is saved against in onNextActionClick.
     */
    var homeProvince: CreditCatalog? = null
    var homeProvinceList: List<CreditCatalogOption?>? = null
    var homeCanton: CreditCatalog? = null
    var homeCantonList: List<CreditCatalogOption?>? = null
    var homeDistrict: CreditCatalog? = null
    var homeDistrictList: List<CreditCatalogOption?>? = null

    /**
     * Province and canton events carry the callbacks for the query they start; the district event
     * carries only the pick.
     */
    sealed class UIEvent {
        data class OnDivisionOneValueChange(
            val it: CreditCatalogOption?,
            val onSuccess: (Boolean) -> Unit,
            val onFailure: (Boolean, DialogParameters) -> Unit,
        ) : UIEvent()

        data class OnDivisionTwoValueChange(
            val selectedItem: CreditCatalogOption?,
            val onLoadingValueChange: (Boolean) -> Unit,
            val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
        ) : UIEvent()

        data class OnDivisionThreeValueChange(val selectedItem: CreditCatalogOption?) : UIEvent()
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnDivisionOneValueChange -> {
                // A new province invalidates the cantons and districts, so both lists and both
                // selections are cleared before the canton query refills them.
                uiState = uiState.copy(
                    divisionOne = event.it, homeCantonList = null, canton = null, homeDistrict = null,
                    homeDistrictSelected = null,
                )
                homeCanton = null
                homeDistrict = null
                // With a null option, or one without pkCatalog, no query runs and the lower
                // pickers stay empty.
                event.it?.pkCatalog?.let {
                    onCallQueryHomeCanton(pkUser, user, idBrand, it, event.onSuccess, event.onFailure)
                }
            }
            is UIEvent.OnDivisionTwoValueChange -> {
                // A new canton clears only the district list and choice; the province is kept.
                uiState = uiState.copy(canton = event.selectedItem, homeDistrict = null, homeDistrictSelected = null)
                homeDistrict = null
                event.selectedItem?.pkCatalog?.let {
                    onCallQueryHomeDistrict(pkUser, user, idBrand, it, event.onLoadingValueChange, event.onFailureWithDialog)
                }
            }
            is UIEvent.OnDivisionThreeValueChange -> uiState = uiState.copy(homeDistrictSelected = event.selectedItem)
        }
        // Runs after every event, so picking a new province, which nulls canton and district,
        // disables Continue until both are chosen again.
        uiState = uiState.copy(
            isContinueEnabled = uiState.divisionOne != null && uiState.canton != null &&
                uiState.homeDistrictSelected != null
        )
    }

    fun onCallQueryHomeProvince(
        pkUser: String,
        user: String,
        idBrand: Int,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        // Kept for onUIEvent, which sends these values with the canton and district queries.
        this@HomeAddressViewModel.pkUser = pkUser
        this@HomeAddressViewModel.user = user
        this@HomeAddressViewModel.idBrand = idBrand
        HomeAddressViewModelOnCallQueryHomeProvinceInlinedExecuteUseCaseDefaultClosure(
            this@HomeAddressViewModel, true, this@HomeAddressViewModel, pkUser, user, idBrand,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    fun onCallQueryHomeCanton(
        pkUser: String,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        HomeAddressViewModelOnCallQueryHomeCantonInlinedExecuteUseCaseDefaultClosure(
            this@HomeAddressViewModel, true, this@HomeAddressViewModel, pkUser, user, idBrand, fkCatalogIdentifier,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    fun onCallQueryHomeDistrict(
        pkUser: String,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        HomeAddressViewModelOnCallQueryHomeDistrictInlinedExecuteUseCaseDefaultClosure(
            this@HomeAddressViewModel, true, this@HomeAddressViewModel, pkUser, user, idBrand, fkCatalogIdentifier,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    /** Keeps the address answers and goes on with the flow; nothing while the address is incomplete. */
    fun onNextActionClick(user: String, nextStepAction: () -> Unit, saveCreditStepsHelper: SaveCreditStepsHelper) {
        // Guards direct calls; in this case the screen's button is already disabled.
        if (!uiState.isContinueEnabled) return
        // Saved in the order province, canton, district, each paired with the catalog of its
        // level.
        saveCreditStepsHelper.saveAnswer(homeProvince, uiState.divisionOne, user)
        saveCreditStepsHelper.saveAnswer(homeCanton, uiState.canton, user)
        saveCreditStepsHelper.saveAnswer(homeDistrict, uiState.homeDistrictSelected, user)
        nextStepAction()
    }

}
