/*
 * Keeps the living address form as Compose state. onStart reads the user and brand, sets the saved
 * detail and loads the first level with the saved names. Each level chosen clears the levels below
 * it, revalidates and loads the next level. validate needs all three levels and a long enough
 * detail. fillStepData writes the ids and names into the application data, and any non-numeric id
 * becomes null.
 */
package com.drarino.drarino.presentation.ui.smart.origination.livingaddress

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCase
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCase
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCase
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.AddressLevel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The living address step of opening a smart account: the three address levels (each loaded for
 * the one chosen above it) and the address detail. A saved address is chosen again by its names.
 */
@HiltViewModel
class SmartLivAddressViewModel @Inject constructor(
    val addressLevelOneUseCase: QueryAddressLevelOneUseCase,
    val addressLevelTwoUseCase: QueryAddressLevelTwoUseCase,
    val addressLevelThreeUseCase: QueryAddressLevelThreeUseCase,
) : BaseViewModel() {

    /**
     * The lists are null until they are loaded, and each lower list is reset to null when a level
     * above it changes.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val addresses: List<AddressLevel?>? = null,
        val divisionOneSelected: AddressLevel? = null,
        val divisionTwo: List<AddressLevel?>? = null,
        val divisionTwoSelected: AddressLevel? = null,
        val divisionThree: List<AddressLevel?>? = null,
        val divisionThreeSelected: AddressLevel? = null,
        val addressDetail: String = "",
        val isValid: Boolean = false,
        val dialogParameters: DialogParameters? = null,
    )

    var uiState by mutableStateOf(UIState())

    var user: String = ""
    var idBrand: Int = 0

    /** Reads the user and loads the first level, choosing again the names of a saved address. */
    fun onStart(divisionOne: String? = null, divisionTwo: String? = null, divisionThree: String? = null, detail: String = "") =
        executeCoroutineProcess {
            user = preferences.userName.first()
            idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
            withContext(Dispatchers.Main) {
                // The saved detail is set before the first level loads. validate is not called
                // here, so isValid stays as it was until a choice or an edit.
                uiState = uiState.copy(addressDetail = detail)
                // The three saved names are passed on with the first level's load; null names mean
                // there is nothing to choose again.
                getDivisionOne(divisionOne, divisionTwo, divisionThree)
            }
        }

    fun getDivisionOne(currentDivisionOne: String?, currentDivisionTwo: String?, currentDivisionThree: String?) =
        executeCoroutineProcess {
            SmartLivAddressViewModelGetDivisionOneInlinedExecuteUseCaseDefaultClosure(
                this@SmartLivAddressViewModel, true, this@SmartLivAddressViewModel,
                currentDivisionOne, currentDivisionTwo, currentDivisionThree
            ).invoke(this)
        }

    /**
     * Takes the names to choose again at levels two and three. A choice made by the user passes
     * null for both.
     */
    fun getDivisionTwo(selectedDivisionTwo: String?, selectedDivisionThree: String?) = executeCoroutineProcess {
        SmartLivAddressViewModelGetDivisionTwoInlinedExecuteUseCaseDefaultClosure(
            this@SmartLivAddressViewModel, true, this@SmartLivAddressViewModel, selectedDivisionTwo, selectedDivisionThree
        ).invoke(this)
    }

    fun getDivisionThree(currentDivisionThree: String?) = executeCoroutineProcess {
        SmartLivAddressViewModelGetDivisionThreeInlinedExecuteUseCaseDefaultClosure(
            this@SmartLivAddressViewModel, true, this@SmartLivAddressViewModel, currentDivisionThree
        ).invoke(this)
    }

    /** A first level chosen clears the levels below it and loads the second. */
    fun onDivisionOneSelected(address: AddressLevel) {
        // Clearing the lower levels keeps a canton or district of the old province from staying
        // chosen.
        uiState = uiState.copy(
            divisionOneSelected = address, divisionTwo = null, divisionTwoSelected = null,
            divisionThree = null, divisionThreeSelected = null
        )
        // Validating before the load makes isValid false at once, since levels two and three are
        // now null.
        validate()
        getDivisionTwo(null, null)
    }

    fun onDivisionTwoSelected(address: AddressLevel) {
        uiState = uiState.copy(divisionTwoSelected = address, divisionThree = null, divisionThreeSelected = null)
        validate()
        // Level three is loaded for the new level two, with nothing to choose again.
        getDivisionThree(null)
    }

    fun onDivisionThreeSelected(address: AddressLevel) {
        // Only the last level changes, so nothing below it needs clearing.
        uiState = uiState.copy(divisionThreeSelected = address)
        validate()
    }

    fun onAddressDetailChange(detail: String) {
        uiState = uiState.copy(addressDetail = detail)
        validate()
    }

    /** The step can go on with the three levels chosen and a detail of at least [MIN_DETAIL] letters. */
    fun validate() {
        // Example: "  Calle 5  " trims to 7 characters, which is under 10, so the form is invalid.
        // "Avenida Central 12" has 18 characters and passes once all three levels are chosen.
        uiState = uiState.copy(
            isValid = uiState.divisionOneSelected != null && uiState.divisionTwoSelected != null &&
                uiState.divisionThreeSelected != null && uiState.addressDetail.trim().length >= MIN_DETAIL
        )
    }

    /** The step's values written into the application. */
    fun fillStepData(data: AccountSmartData): AccountSmartData = data.copy(
        idAddressLevel1 = uiState.divisionOneSelected?.id?.toLongOrNull(),
        idAddressLevel2 = uiState.divisionTwoSelected?.id?.toLongOrNull(),
        idAddressLevel3 = uiState.divisionThreeSelected?.id?.toLongOrNull(),
        strAddressLevel1 = uiState.divisionOneSelected?.name,
        strAddressLevel2 = uiState.divisionTwoSelected?.name,
        strAddressLevel3 = uiState.divisionThreeSelected?.name,
        addressDetail = uiState.addressDetail,
    )

    fun onDismissDialog() {
        // Clears the dialog, so the screen stops drawing it.
        uiState = uiState.copy(dialogParameters = null)
    }

    companion object {
        const val MIN_DETAIL = 10
    }
}
