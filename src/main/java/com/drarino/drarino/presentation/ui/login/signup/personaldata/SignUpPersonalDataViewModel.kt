/*
 * Keeps the first sign-up step in one Compose-observed UIState that is replaced by copy on every
 * change. onStart records the brand and the device id, then starts the country load and the
 * document-type load. Choosing a document type fixes the expected number length. Once the typed
 * number reaches that length, a registry lookup runs, and its names become placeholders for the
 * name fields. Every UIEvent except OnContinue ends by rechecking isFormValid. OnContinue rechecks
 * the form, fills blank names and sends the validation. Results pushed into
 * onUserDataValidationEvent are handled in order by a collector started in init.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.SignUpStep
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCase
import com.drarino.domain.interaction.security.MutationUserValidationUseCase
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCase
import com.drarino.domain.interaction.security.QueryDataInformationClientUseCase
import com.drarino.domain.interaction.security.QueryGetCountryUseCase
import com.drarino.domain.model.security.CatalogType
import com.drarino.domain.model.security.ClientInfoCr
import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The first sign-up step: nationality, document type and number (whose registry names fill the
 * name fields), the names and the email, validated by the backend before the next step.
 */
@HiltViewModel
class SignUpPersonalDataViewModel @Inject constructor(
    val queryDataInformationClientUseCase: QueryDataInformationClientUseCase,
    val queryGetCountryUseCase: QueryGetCountryUseCase,
    val queryCatalogDocumentTypeUseCase: QueryCatalogDocumentTypeUseCase,
    val mutationUserValidationUseCase: MutationUserValidationUseCase,
    val mutationUserEventMobileSaveUseCase: MutationUserEventMobileSaveUseCase,
    val dataStorePreferences: DataStorePreferences,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * name, middleName, lastName and secondLastName hold the registry's names, while the ...Value
     * fields hold what the user typed; identificationError starts unflagged but already carries
     * the not-valid message.
     */
    data class UIState(
        val countryList: List<String> = emptyList(),
        val nationalityValue: String = "",
        val catalogItems: List<String?> = emptyList(),
        val identificationType: String? = null,
        val identificationValueType: String = "",
        val identificationIdSelected: Int = 0,
        val documentLength: Int = 0,
        val personalDocumentValue: String = "",
        val identificationError: Pair<Boolean, Int> = false to R.string.sign_up_personal_data_id_not_valid,
        val identificationValidated: ClientInfoCr? = null,
        val fullName: String = "",
        val name: String = "",
        val middleName: String = "",
        val lastName: String = "",
        val secondLastName: String = "",
        val withPlaceHolder: Boolean = false,
        val onFieldsLoading: Boolean = false,
        val firstNameValue: String = "",
        val secondNameValue: String = "",
        val firstLastNameValue: String = "",
        val secondLastNameValue: String = "",
        val email: String = "",
        val isFormValid: Boolean = false,
        val isLoading: Boolean = false,
        val validatedUser: UserData? = null,
        val dialog: DialogParameters = DialogParameters(),
    )

    sealed class UIEvent {
        data class OnNationalitySelected(val value: String) : UIEvent()
        data class OnDocumentTypeSelected(val value: String) : UIEvent()
        data class OnIdentificationChange(val value: String) : UIEvent()
        data class OnFirstNameChange(val value: String) : UIEvent()
        data class OnSecondNameChange(val value: String) : UIEvent()
        data class OnFirstLastNameChange(val value: String) : UIEvent()
        data class OnSecondLastNameChange(val value: String) : UIEvent()
        data class OnEmailChange(val value: String) : UIEvent()
        data object OnContinue : UIEvent()
    }

    /**
     * Of these events, isFormValid emits OnFormValidateCompleted and onUserDataValidation emits
     * OnValidationSuccess.
     */
    sealed class BaseEvent {
        data class IsLoading(val value: Boolean) : BaseEvent()
        data class OnFormValidateCompleted(val value: Boolean) : BaseEvent()
        data object OnGetCountriesSuccess : BaseEvent()
        data class OnValidationSuccess(val userData: UserData?) : BaseEvent()
    }

    /**
     * Snapshot state, so the screen recomposes on each assignment of a new copy.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * 0 until onStart runs; the lookup and the validation requests read it.
     */
    var idBrand: Int = 0
    var deviceId: String = ""
    var onSuccessCountry: CountryList? = null
    /**
     * getDocumentLength searches this value's catalogTypeIndentification; while it is null, that
     * method leaves the state unchanged.
     */
    var onSuccessCatalogDocumentType: CatalogType? = null

    /**
     * Each result of the user validation, handled as it arrives. Buffered, so that an emit never waits: the closure's collectLatest
     * cancels a waiting emit at the next result, and the shared flow may then lose that next result too.
     */
    val onUserDataValidationEvent = MutableSharedFlow<DrarinoResult<UserData?>>(extraBufferCapacity = 8)

    init {
        // Collects for the life of viewModelScope and handles one result at a time, in emit order.
        viewModelScope.launch { onUserDataValidationEvent.collect { onUserDataValidation(it) } }
    }

    /** Loads the countries and the document types of [brand]. */
    fun onStart(brand: Int) {
        idBrand = brand
        viewModelScope.launch(Dispatchers.IO) {
            // Only the country load waits for the stored device id; the document-type load below
            // runs in its own coroutine and does not wait for it.
            deviceId = dataStorePreferences.deviceId.first()
            SignUpPersonalDataViewModelCallQueryGetCountryUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@SignUpPersonalDataViewModel, true, this@SignUpPersonalDataViewModel, "", ::onLoadingValueChange
            ).invoke(this)
        }
        viewModelScope.launch(Dispatchers.IO) {
            SignUpPersonalDataViewModelCallQueryCatalogDocumentTypeInlinedExecuteUseCaseDefaultClosure(
                this@SignUpPersonalDataViewModel, true, this@SignUpPersonalDataViewModel, brand, ::onLoadingValueChange
            ).invoke(this)
        }
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnNationalitySelected -> uiState = uiState.copy(nationalityValue = event.value)
            is UIEvent.OnDocumentTypeSelected -> {
                uiState = uiState.copy(identificationType = event.value)
                // An empty code makes getDocumentLength match by the description just chosen.
                // keepNumber is false here, so changing the type clears any number already typed.
                getDocumentLength("")
            }
            is UIEvent.OnIdentificationChange -> onIdentificationChange(event.value)
            is UIEvent.OnFirstNameChange -> uiState = uiState.copy(firstNameValue = event.value)
            is UIEvent.OnSecondNameChange -> uiState = uiState.copy(secondNameValue = event.value)
            is UIEvent.OnFirstLastNameChange -> uiState = uiState.copy(firstLastNameValue = event.value)
            is UIEvent.OnSecondLastNameChange -> uiState = uiState.copy(secondLastNameValue = event.value)
            is UIEvent.OnEmailChange -> uiState = uiState.copy(email = event.value.trim())
            UIEvent.OnContinue -> onCallMutationUserValidationUseCase()
        }
        // OnContinue is excluded because onCallMutationUserValidationUseCase starts with the same
        // check.
        if (event !is UIEvent.OnContinue) isFormValid()
    }

    private fun onLoadingValueChange(value: Boolean) {
        uiState = uiState.copy(isLoading = value)
    }

    /**
     * The document type whose code is [type] (or, for an empty one, the chosen description): its
     * id, code and length; [keepNumber] keeps the number typed so far.
     */
    fun getDocumentLength(type: String, keepNumber: Boolean = false) {
        // A non-empty type matches by code (valor); an empty one matches by the description chosen
        // on screen. If there is no catalog or no match, the method returns and changes nothing.
        val document = onSuccessCatalogDocumentType?.catalogTypeIndentification?.firstOrNull {
            if (type.isNotEmpty()) it.valor == type else it.descripcion == uiState.identificationType
        } ?: return
        // A formato of "9" gives a length of 9, while a missing or non-numeric formato gives 0;
        // with 0, onIdentificationChange never starts a lookup, since a non-empty number cannot
        // have length 0.
        uiState = uiState.copy(
            identificationIdSelected = document.pkSuvCatCatalogo,
            identificationValueType = document.valor.orEmpty(),
            documentLength = document.formato?.toIntOrNull() ?: 0,
            personalDocumentValue = if (keepNumber) uiState.personalDocumentValue else "",
        )
    }

    private fun onIdentificationChange(value: String) {
        // Keeps only letters and digits, so "1-234 56" is stored as "123456".
        val digits = value.filter { it.isLetterOrDigit() }
        // Any edit clears the error and the previous lookup result, so isFormValid fails until a
        // new lookup fills identificationValidated.
        uiState = uiState.copy(
            personalDocumentValue = digits,
            identificationError = false to uiState.identificationError.second,
            identificationValidated = null,
        )
        // The lookup starts only at exactly documentLength. With length 9, the ninth character
        // triggers it. A tenth character clears the result without starting a new call, because
        // the field is not capped.
        if (digits.isNotEmpty() && digits.length == uiState.documentLength) callQueryDataInformationClient(digits)
    }

    fun callQueryDataInformationClient(identification: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the current email together with the number and the brand, on the IO
            // dispatcher.
            SignUpPersonalDataViewModelCallQueryDataInformationClientInlinedExecuteUseCaseDefaultClosure(
                this@SignUpPersonalDataViewModel, true, this@SignUpPersonalDataViewModel,
                identification, idBrand, uiState.email
            ).invoke(this)
        }
    }

    /** Whether everything the validation needs is there: a known document, the names and an email. */
    fun isFormValid(): Boolean {
        val state = uiState
        val valid = state.nationalityValue.isNotBlank() &&
            state.identificationIdSelected != 0 &&
            state.personalDocumentValue.length == state.documentLength &&
            state.identificationValidated != null &&
            state.firstNameValue.ifBlank { state.name }.isNotBlank() &&
            state.firstLastNameValue.ifBlank { state.lastName }.isNotBlank() &&
            EMAIL.matches(state.email)
        // Stores the result so the screen's button follows it, and also emits it as a base event.
        uiState = state.copy(isFormValid = valid)
        emitBaseEvent(BaseEvent.OnFormValidateCompleted(valid))
        return valid
    }

    /** Sends the data to be validated; a form that isn't complete is not sent. */
    fun onCallMutationUserValidationUseCase() {
        // When the check fails, the method returns without a request and without touching
        // isLoading; the check also refreshes isFormValid.
        if (!isFormValid()) return
        val state = uiState
        // Each blank typed name takes the registry's value. For example, secondNameValue "" with
        // middleName "José" becomes "José", and the screen then shows it as typed text.
        uiState = state.copy(
            firstNameValue = state.firstNameValue.ifBlank { state.name },
            secondNameValue = state.secondNameValue.ifBlank { state.middleName },
            firstLastNameValue = state.firstLastNameValue.ifBlank { state.lastName },
            secondLastNameValue = state.secondLastNameValue.ifBlank { state.secondLastName },
        )
        viewModelScope.launch(Dispatchers.IO) {
            // Passes the email, the name of SignUpStep.One and the brand.
            SignUpPersonalDataViewModelOnCallMutationUserValidationUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@SignUpPersonalDataViewModel, true, this@SignUpPersonalDataViewModel,
                uiState.email, SignUpStep.One.name, idBrand
            ).invoke(this)
        }
    }

    private fun onUserDataValidation(result: DrarinoResult<UserData?>) {
        // Success stores validatedUser, which the screen's effect hands to onValidated, then logs
        // the event and emits OnValidationSuccess. Message and Failure end loading and open a
        // dialog with the server text. A Failure whose code is FORBIDDEN leaves the state
        // untouched.
        when (result) {
            is DrarinoResult.Loading -> uiState = uiState.copy(isLoading = true)
            is DrarinoResult.Success -> {
                uiState = uiState.copy(isLoading = false, validatedUser = result.data)
                onSuccessValidation(result.data, null)
                emitBaseEvent(BaseEvent.OnValidationSuccess(result.data))
            }
            is DrarinoResult.Message -> uiState = uiState.copy(
                isLoading = false,
                dialog = DialogParameters(message = result.message?.message.orEmpty(), showDialog = mutableStateOf(true)),
            )
            is DrarinoResult.Failure -> if (result.httpError.errorCode != BaseViewModel.FORBIDDEN) {
                uiState = uiState.copy(
                    isLoading = false,
                    dialog = DialogParameters(message = result.httpError.error.orEmpty(), showDialog = mutableStateOf(true)),
                )
            }
        }
    }

    /** Records the sign-up on the device's event log. */
    fun onSuccessValidation(userData: UserData?, token: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Called from onUserDataValidation with a null token.
            SignUpPersonalDataViewModelOnSuccessValidationClosure1x1(this@SignUpPersonalDataViewModel, userData, token).invoke(this)
        }
    }

    private companion object {
        /**
         * Anchored at both ends, so the whole email must match; OnEmailChange trims the email
         * before storing it.
         */
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
