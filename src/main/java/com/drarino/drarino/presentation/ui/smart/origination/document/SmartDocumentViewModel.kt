/*
 * Keeps the document step's form as Compose state. onStart reads the user and brand, then starts
 * the civil status, nationality and profession queries with them. The screen sends every change to
 * onUIEvent. The four field events rebuild the state through validate, which recomputes
 * isFormValid from the three choices and the parsed expiration date. fillStepData copies the ids
 * and texts of the choices into the application data, or null where nothing is chosen.
 */
package com.drarino.drarino.presentation.ui.smart.origination.document

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCase
import com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCase
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCase
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.CivilStatus
import com.drarino.domain.model.accountsmart.Nationality
import com.drarino.domain.model.accountsmart.ProfessionSmart
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The document step of opening a smart account: the identity document's expiration date, and the
 * civil status, nationality and profession chosen from their catalogs.
 */
@HiltViewModel
class SmartDocumentViewModel @Inject constructor(
    val queryCivilStatusUseCase: QueryCivilStatusUseCase,
    val queryNationalitiesUseCase: QueryNationalitiesUseCase,
    val queryProfessionUseCase: QueryProfessionSmartUseCase,
) : BaseViewModel() {

    /**
     * The three choices start null and isFormValid starts false. Only nationalityList is nullable,
     * so a null there means it has not been loaded yet.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val civilStatusResult: List<CivilStatus?> = emptyList(),
        val nationalityList: List<Nationality?>? = null,
        val status: List<ProfessionSmart?> = emptyList(),
        val expirationDate: String = "",
        val civilStatusSelected: CivilStatus? = null,
        val nationalitySelected: Nationality? = null,
        val professionSelected: ProfessionSmart? = null,
        val isFormValid: Boolean = false,
    )

    sealed class UIEvent {
        data class OnLoadingValueChange(val loading: Boolean) : UIEvent()
        data class OnFailureWithDialog(
            val isThereConnectError: Boolean,
            val dialogParameters: DialogParameters,
        ) : UIEvent()
        data class OnExpirationDateChange(val date: String) : UIEvent()
        data class OnCivilStatusSelected(val civilStatus: CivilStatus) : UIEvent()
        data class OnNationalitySelected(val nationality: Nationality) : UIEvent()
        data class OnProfessionSelected(val profession: ProfessionSmart) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    var user: String = ""
    var idBrand: Int = 0

    /** Reads the user and loads the three catalogs. */
    fun onStart() = executeCoroutineProcess {
        user = preferences.userName.first()
        // A brand text that is not a number becomes 0.
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        // The three queries start in this order, after both preferences are read, so each one gets
        // the real user and brand.
        withContext(Dispatchers.Main) {
            callQueryCivilStatusUseCase()
            callQueryNationalitiesUseCase()
            callQueryProfessionUseCase()
        }
    }

    fun onUIEvent(event: UIEvent) {
        // Every field event goes through validate, so isFormValid never lags behind a change; the
        // loading and failure events leave it as it is.
        when (event) {
            is UIEvent.OnLoadingValueChange -> uiState = uiState.copy(isLoading = event.loading)
            is UIEvent.OnFailureWithDialog -> {
                // Loading is cleared before the failure is handed on, so the loading text stops
                // whatever the dialog then does.
                uiState = uiState.copy(isLoading = false)
                onFailureWithDialog(event.isThereConnectError, event.dialogParameters)
            }
            is UIEvent.OnExpirationDateChange -> validate(uiState.copy(expirationDate = event.date))
            is UIEvent.OnCivilStatusSelected -> validate(uiState.copy(civilStatusSelected = event.civilStatus))
            is UIEvent.OnNationalitySelected -> validate(uiState.copy(nationalitySelected = event.nationality))
            is UIEvent.OnProfessionSelected -> validate(uiState.copy(professionSelected = event.profession))
        }
    }

    /** The step goes on with the three choices made and a document that has not expired. */
    private fun validate(state: UIState) {
        // Example: with all three choices made and "15/08/2031" typed while today is earlier, the
        // result is true. The same state with "" gives false, because an unparsable date counts as
        // expired.
        uiState = state.copy(
            isFormValid = state.civilStatusSelected != null && state.nationalitySelected != null &&
                state.professionSelected != null && !isExpired(state.expirationDate)
        )
    }

    /** An expiration date that is no day/month/year date, or is before today, counts as expired. */
    private fun isExpired(date: String): Boolean {
        // runCatching turns any parse failure into true. With STRICT resolving, "31/02/2031" fails
        // instead of being moved to a valid day, and "1/8/2031" fails because dd and MM need two
        // digits.
        val expiration = runCatching { LocalDate.parse(date, DATE_FORMAT) }.getOrNull() ?: return true
        // A date equal to today is not before it, so it still passes. Today comes from the system
        // clock and the default time zone.
        return expiration.isBefore(LocalDate.now())
    }

    /** The step's values written into the application. */
    fun fillStepData(data: AccountSmartData): AccountSmartData = data.copy(
        expirationDate = uiState.expirationDate,
        idCivilStatusType = uiState.civilStatusSelected?.idCivilStatus,
        strMaritalStatus = uiState.civilStatusSelected?.description,
        idNationality = uiState.nationalitySelected?.idNationality,
        strNationality = uiState.nationalitySelected?.description,
        idProfessionType = uiState.professionSelected?.id,
        stringProfessionType = uiState.professionSelected?.name,
    )

    /**
     * The query runs with user and idBrand as read in onStart. If it is called before onStart, it
     * gets "" and 0.
     */
    fun callQueryCivilStatusUseCase() = executeCoroutineProcess {
        SmartDocumentViewModelCallQueryCivilStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartDocumentViewModel, true, this@SmartDocumentViewModel, user, idBrand
        ).invoke(this)
    }

    fun callQueryNationalitiesUseCase() = executeCoroutineProcess {
        SmartDocumentViewModelCallQueryNationalitiesUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartDocumentViewModel, true, this@SmartDocumentViewModel, user, idBrand
        ).invoke(this)
    }

    fun callQueryProfessionUseCase() = executeCoroutineProcess {
        SmartDocumentViewModelCallQueryProfessionUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartDocumentViewModel, true, this@SmartDocumentViewModel, user, idBrand
        ).invoke(this)
    }

    companion object {
        /** Dates are typed as day/month/year, e.g. 15/08/2031. */
        private val DATE_FORMAT = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT)
    }
}
