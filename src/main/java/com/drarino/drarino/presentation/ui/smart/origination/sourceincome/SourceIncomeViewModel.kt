/*
 * Keeps the source-of-income state for SourceIncomeScreen in one immutable UIState, which every
 * handler replaces with a copy. onStart seeds the income kind and the country, pension and
 * profession ids from a saved AccountSmartData. It then reads the user and brand from preferences.
 * The loads are chained: countries get pension schemes as their nextCall, which get professions as
 * theirs, while the first address level is requested alongside. Each selection passes through
 * onUIEvent, sets its id and name, recomputes its own flag and then validateForm. fillStepData
 * turns the state back into an AccountSmartData for the parent.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCase
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCase
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCase
import com.drarino.domain.interaction.smartaccount.QueryCountrySmartUseCase
import com.drarino.domain.interaction.smartaccount.QueryPensionSchemeUseCase
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCase
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.AddressLevel
import com.drarino.domain.model.accountsmart.CountrySmart
import com.drarino.domain.model.accountsmart.PensionScheme
import com.drarino.domain.model.accountsmart.ProfessionSmart
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The source-of-income step of opening a smart account: the income's kind (salary, own business in
 * partnership, pension), the profession, the country the money comes from, the pension scheme of a
 * pensioner and the place of work (three address levels). The catalogs load one after the other.
 */
@HiltViewModel
class SourceIncomeViewModel @Inject constructor(
    val queryCountrySmartUseCase: QueryCountrySmartUseCase,
    val queryPensionSchemeUseCase: QueryPensionSchemeUseCase,
    val queryProfessionUseCase: QueryProfessionSmartUseCase,
    val addressLevelOneUseCase: QueryAddressLevelOneUseCase,
    val addressLevelTwoUseCase: QueryAddressLevelTwoUseCase,
    val addressLevelThreeUseCase: QueryAddressLevelThreeUseCase,
) : BaseViewModel() {

    /**
     * The constant names are compared with AccountSmartData.specifiesIncomeSource in onStart and
     * written back in fillStepData. Renaming a constant stops it matching values saved under the
     * old name.
     */
    enum class IncomeSource { SALARIED, OWN_BUSINESS_IN_PARTNERSHIP, PENSIONED }

    /**
     * Each selection keeps an id, which is written into the application, and a name, which the
     * dropdown shows. isCountryValid, isPensionValid and isProfessionValid change only in their
     * onValidate methods. isWorkPlaceValid and isFormValid change only in validateForm.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val dialogParameters: DialogParameters? = null,
        val incomeSource: IncomeSource? = null,
        val countries: List<CountrySmart?> = emptyList(),
        val idSourceCountry: Long? = null,
        val sourceCountryName: String = "",
        val isCountryValid: Boolean = false,
        val pensionSchemeList: List<PensionScheme?> = emptyList(),
        val idPension: Long? = null,
        val nameOrigin: String = "",
        val isPensionValid: Boolean = false,
        val listProfession: List<ProfessionSmart?> = emptyList(),
        val idProfession: Int? = null,
        val professionSelected: String = "",
        val isProfessionValid: Boolean = false,
        val addressLevelOneResult: List<AddressLevel?>? = null,
        val divisionOneSelected: AddressLevel? = null,
        val sepomexDivisionTwoList: List<AddressLevel?>? = null,
        val divisionTwoSelected: AddressLevel? = null,
        val divisionThreeAddresses: List<AddressLevel?>? = null,
        val divisionThreeSelected: AddressLevel? = null,
        val isWorkPlaceValid: Boolean = false,
        val isOptionValid: Boolean = false,
        val isFormValid: Boolean = false,
    )

    sealed class UIEvent {
        /**
         * isSingleCall and nextCall are passed to the matching call method unchanged.
         */
        data class OnCallQueryCountryUseCase(
            val user: String, val idBrand: Int, val isSingleCall: Boolean, val nextCall: () -> Unit,
        ) : UIEvent()
        data class OnCallQueryPensionUseCase(
            val user: String, val idBrand: Int, val isSingleCall: Boolean, val nextCall: () -> Unit,
        ) : UIEvent()
        data class OnCallQueryProfessionUseCase(
            val user: String, val idBrand: Int, val isSingleCall: Boolean, val nextCall: () -> Unit,
        ) : UIEvent()
        data class OnIncomeSourceSelected(val incomeSource: IncomeSource) : UIEvent()
        data class OnCountrySelected(val country: CountrySmart) : UIEvent()
        data class OnPensionSelected(val pension: PensionScheme) : UIEvent()
        data class OnProfessionSelected(val profession: ProfessionSmart) : UIEvent()
        data class OnDivisionOneSelected(val address: AddressLevel) : UIEvent()
        data class OnDivisionTwoSelected(val address: AddressLevel) : UIEvent()
        data class OnDivisionThreeSelected(val address: AddressLevel) : UIEvent()
        data class OnOptionValidChange(val isValid: Boolean) : UIEvent()
        data object OnDismissDialog : UIEvent()
    }

    /**
     * Compose state: assigning a new copy recomposes the screen. Through the screen's
     * LaunchedEffect, that also pushes fillStepData and isFormValid to the parent.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * Set in loadCatalogs and reused when an address level changes. They stay at their defaults
     * until the preferences are read.
     */
    var user: String = ""
    var idBrand: Int = 0

    /**
     * Takes the values a saved application already has at once (a choice the user makes while the
     * catalogs load stays), reads the user, and loads the catalogs: countries, then pension schemes,
     * then professions; and the place of work's levels.
     */
    fun onStart(accountSmartData: AccountSmartData? = null): Job {
        // Only the kind and the ids are copied; names and flags are left untouched. A null
        // application, or a saved kind that matches no constant name, sets incomeSource to null.
        uiState = uiState.copy(
            incomeSource = IncomeSource.entries.firstOrNull { it.name == accountSmartData?.specifiesIncomeSource },
            idSourceCountry = accountSmartData?.idSourceCountry,
            idPension = accountSmartData?.idPension,
            idProfession = accountSmartData?.idProfessionType,
        )
        // Returns the job running loadCatalogs, so the caller holds the whole load.
        return executeCoroutineProcess { loadCatalogs(accountSmartData) }
    }

    private suspend fun loadCatalogs(accountSmartData: AccountSmartData?) {
        user = preferences.userName.first()
        // A brand that is not a number becomes 0. For example, "12" gives 12.
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        // Each call method returns a job at once, so getDivisionOne starts without waiting for the
        // country chain.
        withContext(Dispatchers.Main) {
            // Only the last call in the chain passes isSingleCall = true, and its nextCall does
            // nothing.
            callQueryCountryUseCase(user, idBrand, isSingleCall = false) {
                callQueryPensionSchema(user, idBrand, isSingleCall = false) {
                    callQueryProfessionUseCase(user, idBrand, isSingleCall = true) {}
                }
            }
            // The saved job level ids are handed over as the current choices for the three levels.
            getDivisionOne(
                user, idBrand,
                accountSmartData?.idJobLevel1, accountSmartData?.idJobLevel2, accountSmartData?.idJobLevel3
            )
        }
    }

    /**
     * The catalog and dismiss branches only forward or clear. Every selection branch ends by
     * recomputing validity.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnCallQueryCountryUseCase ->
                callQueryCountryUseCase(event.user, event.idBrand, event.isSingleCall, event.nextCall)
            is UIEvent.OnCallQueryPensionUseCase ->
                callQueryPensionSchema(event.user, event.idBrand, event.isSingleCall, event.nextCall)
            is UIEvent.OnCallQueryProfessionUseCase ->
                callQueryProfessionUseCase(event.user, event.idBrand, event.isSingleCall, event.nextCall)
            is UIEvent.OnIncomeSourceSelected -> {
                // Switching the kind resets isOptionValid. The form the new kind shows must report
                // again before the step can be complete.
                uiState = uiState.copy(incomeSource = event.incomeSource, isOptionValid = false)
                validateForm()
            }
            is UIEvent.OnCountrySelected -> {
                uiState = uiState.copy(idSourceCountry = event.country.id, sourceCountryName = event.country.name.orEmpty())
                onValidateCountry()
            }
            is UIEvent.OnPensionSelected -> {
                uiState = uiState.copy(idPension = event.pension.id, nameOrigin = event.pension.descripcion.orEmpty())
                onValidatePension()
            }
            is UIEvent.OnProfessionSelected -> {
                uiState = uiState.copy(idProfession = event.profession.id, professionSelected = event.profession.name.orEmpty())
                onValidateProfession()
            }
            is UIEvent.OnDivisionOneSelected -> {
                // Picking level one clears both the list and the choice of levels two and three,
                // so no lower choice from another level-one pick survives. Level two is then
                // reloaded with no preselection.
                uiState = uiState.copy(
                    divisionOneSelected = event.address,
                    sepomexDivisionTwoList = null, divisionTwoSelected = null,
                    divisionThreeAddresses = null, divisionThreeSelected = null,
                )
                onValidateDivisionOne()
                getDivisionTwo(user = user, idBrand = idBrand, currentDivisionTwo = null, currentDivisionThree = null)
            }
            is UIEvent.OnDivisionTwoSelected -> {
                // Level three is cleared and reloaded in the same way after a level-two pick.
                uiState = uiState.copy(divisionTwoSelected = event.address, divisionThreeAddresses = null, divisionThreeSelected = null)
                onValidateDivisionTwo()
                getDivisionThree(user, idBrand, null)
            }
            is UIEvent.OnDivisionThreeSelected -> {
                uiState = uiState.copy(divisionThreeSelected = event.address)
                onValidateDivisionThree()
            }
            is UIEvent.OnOptionValidChange -> {
                uiState = uiState.copy(isOptionValid = event.isValid)
                validateForm()
            }
            is UIEvent.OnDismissDialog -> {
                // showDialog is the flag the dialog reads, so it is switched off before the
                // parameters are dropped.
                uiState.dialogParameters?.showDialog?.value = false
                uiState = uiState.copy(dialogParameters = null)
            }
        }
    }

    /**
     * Only isLoading changes. The screen shows its loading text while it is true.
     */
    fun onOnLoadingValueChange(loading: Boolean) {
        uiState = uiState.copy(isLoading = loading)
    }

    /** The dialog's way out: the opening is left for the home screen. */
    fun goBackToMainOptions() {
        // The dialog is closed and loading cleared before the pop event to the home route is
        // emitted.
        uiState.dialogParameters?.showDialog?.value = false
        uiState = uiState.copy(dialogParameters = null, isLoading = false)
        emitNavEvent(NavEvent.PopBackStack(popTo = Screen.HomeScreen.route))
    }

    /**
     * A country counts only with both an id and a non-blank name. For example, an id restored by
     * onStart while sourceCountryName is still empty stays invalid.
     */
    fun onValidateCountry() {
        uiState = uiState.copy(isCountryValid = uiState.idSourceCountry != null && uiState.sourceCountryName.isNotBlank())
        validateForm()
    }

    /**
     * The same rule applies to the pension: an id and a non-blank nameOrigin are both needed.
     */
    fun onValidatePension() {
        uiState = uiState.copy(isPensionValid = uiState.idPension != null && uiState.nameOrigin.isNotBlank())
        validateForm()
    }

    /**
     * The same rule applies to the profession: an id and a non-blank professionSelected are both
     * needed.
     */
    fun onValidateProfession() {
        uiState = uiState.copy(isProfessionValid = uiState.idProfession != null && uiState.professionSelected.isNotBlank())
        validateForm()
    }

    /**
     * The address levels keep no flag of their own. validateForm checks the three selections
     * directly.
     */
    fun onValidateDivisionOne() = validateForm()

    fun onValidateDivisionTwo() = validateForm()

    fun onValidateDivisionThree() = validateForm()

    /**
     * Profession and country always count; a pensioner needs the pension scheme, a salaried person
     * the place of work and the salary's own form, and the own business in partnership its own form.
     */
    private fun validateForm() {
        // The state is read once and copied from that snapshot, which already holds the flag the
        // caller just set.
        val state = uiState
        val isWorkPlaceValid = state.divisionOneSelected != null && state.divisionTwoSelected != null &&
            state.divisionThreeSelected != null
        // Example: SALARIED with all three levels chosen but the salary form not yet valid gives
        // false. isFormValid is then false whatever profession and country say.
        val optionValid = when (state.incomeSource) {
            IncomeSource.PENSIONED -> state.isPensionValid
            IncomeSource.SALARIED -> isWorkPlaceValid && state.isOptionValid
            IncomeSource.OWN_BUSINESS_IN_PARTNERSHIP -> state.isOptionValid
            null -> false
        }
        // isWorkPlaceValid is stored for every kind, even one that needs no work place.
        uiState = state.copy(
            isWorkPlaceValid = isWorkPlaceValid,
            isFormValid = state.isProfessionValid && state.isCountryValid && optionValid,
        )
    }

    /** The step's values written into the application. */
    fun fillStepData(data: AccountSmartData): AccountSmartData = data.copy(
        specifiesIncomeSource = uiState.incomeSource?.name,
        idSourceCountry = uiState.idSourceCountry,
        idPension = uiState.idPension.takeIf { uiState.incomeSource == IncomeSource.PENSIONED },
        descriptionPension = uiState.nameOrigin.takeIf { uiState.incomeSource == IncomeSource.PENSIONED },
        idProfessionType = uiState.idProfession,
        stringProfessionType = uiState.professionSelected,
        idJobLevel1 = uiState.divisionOneSelected?.id?.toLongOrNull(),
        idJobLevel2 = uiState.divisionTwoSelected?.id?.toLongOrNull(),
        idJobLevel3 = uiState.divisionThreeSelected?.id?.toLongOrNull(),
    )

    /**
     * loadCatalogs passes the next load as nextCall. The request runs inside
     * executeCoroutineProcess through a helper built from this view model, true and the arguments.
     */
    fun callQueryCountryUseCase(user: String, idBrand: Int, isSingleCall: Boolean = true, nextCall: () -> Unit = {}) =
        executeCoroutineProcess {
            SourceIncomeViewModelCallQueryCountryUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@SourceIncomeViewModel, true, this@SourceIncomeViewModel, user, idBrand, isSingleCall, nextCall
            ).invoke(this)
        }

    /**
     * Unlike the country and profession calls, this helper takes idBrand before user.
     */
    fun callQueryPensionSchema(user: String, idBrand: Int, isSingleCall: Boolean = true, nextCall: () -> Unit = {}) =
        executeCoroutineProcess {
            SourceIncomeViewModelCallQueryPensionSchemaInlinedExecuteUseCaseDefaultClosure(
                this@SourceIncomeViewModel, true, this@SourceIncomeViewModel, idBrand, user, isSingleCall, nextCall
            ).invoke(this)
        }

    fun callQueryProfessionUseCase(user: String, idBrand: Int, isSingleCall: Boolean = true, nextCall: () -> Unit = {}) =
        executeCoroutineProcess {
            SourceIncomeViewModelCallQueryProfessionUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@SourceIncomeViewModel, true, this@SourceIncomeViewModel, user, idBrand, isSingleCall, nextCall
            ).invoke(this)
        }

    /**
     * Receives the saved ids of all three levels, which only loadCatalogs passes.
     */
    fun getDivisionOne(user: String, idBrand: Int, currentDivisionOne: Long?, currentDivisionTwo: Long?, currentDivisionThree: Long?) =
        executeCoroutineProcess {
            SourceIncomeViewModelGetDivisionOneInlinedExecuteUseCaseDefaultClosure(
                this@SourceIncomeViewModel, true, this@SourceIncomeViewModel, user, idBrand,
                currentDivisionOne, currentDivisionTwo, currentDivisionThree
            ).invoke(this)
        }

    /**
     * The level-one handler calls this with no current choices.
     */
    fun getDivisionTwo(user: String, idBrand: Int, currentDivisionTwo: Long?, currentDivisionThree: Long?) =
        executeCoroutineProcess {
            SourceIncomeViewModelGetDivisionTwoInlinedExecuteUseCaseDefaultClosure(
                this@SourceIncomeViewModel, true, this@SourceIncomeViewModel, user, idBrand,
                currentDivisionTwo, currentDivisionThree
            ).invoke(this)
        }

    /**
     * The level-two handler calls this with no current choice.
     */
    fun getDivisionThree(user: String, idBrand: Int, currentDivisionThree: Long?) = executeCoroutineProcess {
        SourceIncomeViewModelGetDivisionThreeInlinedExecuteUseCaseDefaultClosure(
            this@SourceIncomeViewModel, true, this@SourceIncomeViewModel, user, idBrand, currentDivisionThree
        ).invoke(this)
    }
}
