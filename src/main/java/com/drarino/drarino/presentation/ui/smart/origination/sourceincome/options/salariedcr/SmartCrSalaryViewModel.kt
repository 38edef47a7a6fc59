/*
 * Holds the form state for a salaried income option: company name, job position and income amount,
 * all changed only through onUIEvent. After each field change, the combined validity is emitted as
 * OnFormValidateCompleted through emitBaseEvent. Profession and country validity are not in the
 * state; they arrive as booleans from events. Saved data can be replayed into the form with
 * OnLoadCurrentStepData, and fillStepData copies the state back into an AccountSmartData.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.salariedcr

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.presentation.util.toSafeFloat
import com.drarino.drarino.presentation.util.validateDecimalIncome
import com.drarino.shared.base.BaseViewModel
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SmartCrSalaryViewModel @Inject constructor(): BaseViewModel(loadDataWhenControllerInit = true) {

    var uiState by mutableStateOf(UIState())
        private set

    /**
     * Both flags start false, so the form stays invalid until events report them valid.
     */
    private var isProfessionValid = false
    private var isCountryValid = false

    private fun validateForm() {
        emitBaseEvent(BaseEvent.OnFormValidateCompleted(isFormValid = isFormValid()))
    }

    /**
     * All five checks must pass. For example, a filled form whose country flag was never set to
     * true still yields false.
     */
    fun isFormValid() = companyNameIsValid() &&
            jobPositionIsValid() &&
            incomeAmountIsValid() &&
            isProfessionValid &&
            isCountryValid

    private fun onAmountValueChange(paymentAmount: String) {
        // Input rejected by validateDecimalIncome is dropped and the previous amount stays. The
        // validation event is still emitted.
        if (paymentAmount.validateDecimalIncome()) {
            uiState = uiState.copy(incomeAmount = paymentAmount)
        }
        validateForm()
    }

    private fun onCompanyNameChange(companyName: String) {
        uiState = uiState.copy(companyName = companyName)
        validateForm()
    }

    private fun onJobPositionChange(jobPosition: String) {
        uiState = uiState.copy(jobPosition = jobPosition)
        validateForm()
    }

    /**
     * A name made only of spaces fails, because the isBlank check rejects it.
     */
    private fun companyNameIsValid(): Boolean =
        uiState.companyName.isNotNullOrEmpty() && !uiState.companyName.isBlank()

    private fun jobPositionIsValid(): Boolean =
        uiState.jobPosition.isNotNullOrEmpty() && !uiState.jobPosition.isBlank()

    /**
     * Text such as "0" passes the blank check but fails here, because toSafeFloat must give a
     * value above zero.
     */
    private fun incomeAmountIsValid(): Boolean =
        uiState.incomeAmount.isNotBlank() && uiState.incomeAmount.toSafeFloat() > 0f

    /**
     * A null argument changes nothing and emits nothing. Otherwise each of the three setters emits
     * its own validation event. The income text still goes through validateDecimalIncome, so
     * rejected text leaves the earlier amount in place.
     */
    private fun onLoadCurrentStepData(accountSmartData: AccountSmartData?) {
        accountSmartData?.let {
            onAmountValueChange(it.income.toString())
            onCompanyNameChange(it.companyName.orEmpty())
            onJobPositionChange(it.positionJob.orEmpty())
        }
    }

    /** The option's values written into the application. */
    fun fillStepData(data: AccountSmartData): AccountSmartData = data.copy(
        companyName = uiState.companyName,
        positionJob = uiState.jobPosition,
        income = uiState.incomeAmount.toSafeFloat(),
    )

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnPaymentAmountChange -> onAmountValueChange(
                paymentAmount = event.paymentAmount
            )

            // The profession and country branches below only store their flag and emit nothing. A
            // later OnValidateForm or field change is needed to publish the new result.
            UIEvent.OnValidateForm -> validateForm()
            is UIEvent.OnIsProfessionValidChange -> isProfessionValid = event.isValid
            is UIEvent.OnIsCountryValidChange -> isCountryValid = event.isValid
            is UIEvent.OnLoadCurrentStepData -> onLoadCurrentStepData(
                accountSmartData = event.accountSmartData
            )

            is UIEvent.OnCompanyNameChange -> onCompanyNameChange(companyName = event.companyName)
            is UIEvent.OnJobPositionChange -> onJobPositionChange(jobPosition = event.jobPosition)
        }
    }

    sealed class UIEvent {
        data class OnPaymentAmountChange(val paymentAmount: String): UIEvent()
        data class OnCompanyNameChange(val companyName: String): UIEvent()
        data class OnJobPositionChange(val jobPosition: String): UIEvent()
        object OnValidateForm: UIEvent()
        data class OnIsProfessionValidChange(val isValid: Boolean): UIEvent()
        data class OnIsCountryValidChange(val isValid: Boolean): UIEvent()
        data class OnLoadCurrentStepData(val accountSmartData: AccountSmartData?): UIEvent()
    }

    sealed class BaseEvent {
        data class OnFormValidateCompleted(val isFormValid: Boolean): BaseEvent()
    }

    /**
     * The income is held as the raw typed text. It becomes a float only through toSafeFloat,
     * during validation and in fillStepData.
     */
    data class UIState(
        val incomeAmount: String = "",
        val isLoading: Boolean = false,
        val companyName: String = "",
        val jobPosition: String = "",
    )
}
