/*
 * Holds the monthly income step's form state and loads its three catalog questions through the
 * injected use cases. Each query goes through executeCoroutineProcess to a closure class built
 * with this view model and the loading and failure callbacks. The questions and their option lists
 * sit in public fields beside uiState. Every UIEvent replaces uiState and recomputes
 * isContinueEnabled. onNextActionClick saves the three chosen options against their questions
 * before calling the flow's next-step callback.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.QueryEmissionPlaceUseCase
import com.drarino.domain.interaction.credit.QueryOccupationUseCase
import com.drarino.domain.interaction.credit.QueryProfessionsUseCase
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The monthly income step of the credit application: the income, the occupation, the profession
 * and the document's emission place, each question loaded with its options (the saved answer
 * preselected once).
 */
@HiltViewModel
class MonthlyIncomeViewModel @Inject constructor(
    val queryEmissionPlaceUseCase: QueryEmissionPlaceUseCase,
    val queryOccupationUseCase: QueryOccupationUseCase,
    val queryProfessionsUseCase: QueryProfessionsUseCase,
) : BaseViewModel() {

    /**
     * Compose state: each replacement of the whole object recomposes the screen that reads it.
     */
    var uiState by mutableStateOf(MonthlyIncomeUiState())

    /**
     * Each question and its options are kept outside uiState; the questions are read by
     * onNextActionClick as the first argument to saveAnswer.
     */
    var duiEmissionPlace: CreditCatalog? = null
    var duiEmissionPlaceList: List<CreditCatalogOption?>? = null
    var occupation: CreditCatalog? = null
    var occupationList: List<CreditCatalogOption?>? = null
    var profession: CreditCatalog? = null
    var professionList: List<CreditCatalogOption?>? = null

    /**
     * One event per editable field, sent by the screen through onUIEvent.
     */
    sealed class UIEvent {
        data class OnMonthlyIncomeValueChange(val value: String) : UIEvent()
        data class OnDivisionOccupationValueChange(val option: CreditCatalogOption?) : UIEvent()
        data class OnDivisionProfessionValueChange(val option: CreditCatalogOption?) : UIEvent()
        data class OnDivisionDuiEmissionPlaceValueChange(val option: CreditCatalogOption?) : UIEvent()
    }

    fun onUIEvent(event: UIEvent) {
        // Income keeps only digit characters, cut to MAX_INCOME_DIGITS: typing "1,250.5a" stores
        // "12505".
        uiState = when (event) {
            is UIEvent.OnMonthlyIncomeValueChange ->
                uiState.copy(monthlyIncome = event.value.filter { it.isDigit() }.take(MAX_INCOME_DIGITS))
            is UIEvent.OnDivisionOccupationValueChange -> uiState.copy(selectedOccupation = event.option)
            is UIEvent.OnDivisionProfessionValueChange -> uiState.copy(professionSelected = event.option)
            is UIEvent.OnDivisionDuiEmissionPlaceValueChange -> uiState.copy(duiEmissionPlace = event.option)
        }
        // The second copy reads the state just merged, so the flag reflects the new value. An
        // income of "000" parses to 0 and keeps continue off. Twelve digits always fit a Long, so
        // toLongOrNull gives null only for an empty field, which also counts as 0.
        uiState = uiState.copy(
            isContinueEnabled = (uiState.monthlyIncome.toLongOrNull() ?: 0L) > 0L &&
                uiState.selectedOccupation != null && uiState.professionSelected != null &&
                uiState.duiEmissionPlace != null
        )
    }

    /** Loads the three questions of the step. */
    fun load(pkUser: String, user: String, idBrand: Int, idUserRequest: Int) {
        // load does not wait on any of the three calls. By default each call writes the same
        // isLoading flag.
        onCallQueryOccupation(pkUser, user, idBrand, idUserRequest)
        onCallQueryProfession(pkUser, user, idBrand, idUserRequest)
        // The argument order differs from the other two queries (idUserRequest before idBrand,
        // user last), matching onCallQueryDuiEmissionPlace's signature.
        onCallQueryDuiEmissionPlace(pkUser, idUserRequest, idBrand, user)
    }

    fun onCallQueryDuiEmissionPlace(
        pkUser: String,
        idUserRequest: Int,
        idBrand: Int,
        user: String,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceInlinedExecuteUseCaseDefaultClosure(
            this@MonthlyIncomeViewModel, true, this@MonthlyIncomeViewModel, pkUser, idUserRequest, idBrand, user,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    fun onCallQueryOccupation(
        pkUser: String,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        MonthlyIncomeViewModelOnCallQueryOccupationInlinedExecuteUseCaseDefaultClosure(
            this@MonthlyIncomeViewModel, true, this@MonthlyIncomeViewModel, pkUser, user, idBrand, idUserRequest,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    /**
     * Unlike the other two queries, the default failure callback accepts null DialogParameters. It
     * forwards only non-null parameters to onFailureWithDialog and does nothing otherwise.
     */
    fun onCallQueryProfession(
        pkUser: String,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters?) -> Unit = { fromInternet, parameters ->
            parameters?.let { this@MonthlyIncomeViewModel.onFailureWithDialog(fromInternet, it) }
        },
    ) = executeCoroutineProcess {
        MonthlyIncomeViewModelOnCallQueryProfessionInlinedExecuteUseCaseDefaultClosure(
            this@MonthlyIncomeViewModel, true, this@MonthlyIncomeViewModel, pkUser, user, idBrand, idUserRequest,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    /** Keeps the step's answers and goes on with the flow; nothing while an answer is missing. */
    fun onNextActionClick(user: String, nextStepAction: () -> Unit, saveCreditStepsHelper: SaveCreditStepsHelper) {
        if (!uiState.isContinueEnabled) return
        // Answers are saved in order: occupation, profession, emission place. Each is paired with
        // its question field and the user value, which the screen fills with the email.
        saveCreditStepsHelper.saveAnswer(occupation, uiState.selectedOccupation, user)
        saveCreditStepsHelper.saveAnswer(profession, uiState.professionSelected, user)
        saveCreditStepsHelper.saveAnswer(duiEmissionPlace, uiState.duiEmissionPlace, user)
        // nextStepAction runs only after all three saveAnswer calls return.
        nextStepAction()
    }

    companion object {
        /**
         * Twelve digits stay within Long range, so the parse in onUIEvent cannot overflow.
         */
        const val MAX_INCOME_DIGITS = 12
    }
}
