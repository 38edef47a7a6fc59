/*
 * Holds the partnership option's form state and decides whether it is complete. onStart reads the
 * user and brand from preferences and restores saved values. When a legal ID was saved, it runs
 * the same identification path that a typed change takes. Identification changes clear the
 * previous lookup status, then either start the company lookup or mark a length error, and every
 * change ends in onValidateForm. The screen reads uiState and later calls fillStepData, which
 * writes companyName from the success message that clearIdentificationStatus resets to null.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.drarino.domain.interaction.security.QueryCompanyNameByIdentityUseCase
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.toSafeFloat
import com.drarino.drarino.presentation.util.validateDecimalIncome
import com.drarino.shared.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The own business in partnership option of the source-of-income step: the company's legal
 * identification (looked up to show its name), what the company does and the monthly income.
 */
@HiltViewModel
class OwnBusinessInPartnershipViewModel @Inject constructor(
    val queryCompany: QueryCompanyNameByIdentityUseCase,
) : BaseViewModel() {

    /**
     * Each Pair holds a shown flag and a string resource id, with R.string.empty meaning no text.
     */
    data class UIState(
        val identification: String = "",
        val aboutCompany: String = "",
        val incomeAmount: String = "",
        val identificationErrorState: Pair<Boolean, Int> = Pair(false, R.string.empty),
        val identificationLoadingState: Pair<Boolean, Int> = Pair(false, R.string.empty),
        val identificationSuccessState: Pair<Boolean, Int> = Pair(false, R.string.empty),
        val messageErrorIdentification: String? = null,
        val messageSuccessErrorIdentification: String? = null,
        val isLoadingIdentification: Boolean = false,
        val isFormValid: Boolean = false,
    )

    sealed class UIEvent {
        data class OnIdentificationChange(val identification: String) : UIEvent()
        data class OnAboutCompanyChange(val aboutCompany: String) : UIEvent()
        data class OnIncomeAmountChange(val incomeAmount: String) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /**
     * Filled by onStart and passed to the company lookup; until then they are "" and 0.
     */
    var user: String = ""
    var idBrand: Int = 0

    /** Reads the user and takes the values a saved application already has. */
    fun onStart(accountSmartData: AccountSmartData? = null) = executeCoroutineProcess {
        user = preferences.userName.first()
        // A stored brand that isn't a number becomes 0.
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        withContext(Dispatchers.Main) {
            // Income is a Float, so a saved 1500 comes back into the field as "1500.0".
            accountSmartData?.let { data ->
                uiState = uiState.copy(
                    aboutCompany = data.aboutCompany.orEmpty(),
                    incomeAmount = data.income?.toString().orEmpty(),
                )
                // The success flag that validity needs isn't part of the saved data, so a saved ID
                // is looked up again rather than only shown.
                data.legalID?.takeIf { it.isNotEmpty() }?.let { onIdentificationChange(it) }
            }
        }
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnIdentificationChange -> onIdentificationChange(event.identification)
            is UIEvent.OnAboutCompanyChange -> {
                uiState = uiState.copy(aboutCompany = event.aboutCompany)
                onValidateForm()
            }
            is UIEvent.OnIncomeAmountChange -> {
                // Input that fails validateDecimalIncome is dropped and the field keeps its last
                // value, but validity is still recomputed.
                if (event.incomeAmount.validateDecimalIncome()) uiState = uiState.copy(incomeAmount = event.incomeAmount)
                onValidateForm()
            }
        }
    }

    /**
     * Only digits are kept, up to [LEGAL_ID_LENGTH]; a complete legal identification is looked up,
     * a shorter one is marked wrong.
     */
    private fun onIdentificationChange(identification: String) {
        // For example, "12-345-678" keeps "12345678": eight digits, so it gets the length error. A
        // 13-digit paste is cut to its first ten and looked up.
        val digits = identification.filter { it.isDigit() }.take(LEGAL_ID_LENGTH)
        uiState = uiState.copy(identification = digits)
        // Cleared before any new result so that a stale success can't keep the form valid for a
        // different ID.
        clearIdentificationStatus()
        if (digits.length == LEGAL_ID_LENGTH) {
            callQueryGetCompanyUseCase(digits)
        } else if (digits.isNotEmpty()) {
            // An empty field gets no error text, only an invalid form.
            uiState = uiState.copy(identificationErrorState = Pair(true, R.string.smart_business_identification_length_error))
        }
        onValidateForm()
    }

    /**
     * Resets every lookup indicator and both messages, leaving the typed fields as they are.
     */
    fun clearIdentificationStatus() {
        uiState = uiState.copy(
            identificationErrorState = Pair(false, R.string.empty),
            identificationLoadingState = Pair(false, R.string.empty),
            identificationSuccessState = Pair(false, R.string.empty),
            messageErrorIdentification = null,
            messageSuccessErrorIdentification = null,
        )
    }

    /** The company must be found, its activity told and the income above zero. */
    fun onValidateForm() {
        // The income must read above zero through toSafeFloat, so a value it reads as 0 leaves the
        // form invalid even when the field is filled.
        uiState = uiState.copy(
            isFormValid = uiState.identificationSuccessState.first && uiState.aboutCompany.isNotBlank() &&
                uiState.incomeAmount.isNotBlank() && uiState.incomeAmount.toSafeFloat() > 0f
        )
    }

    /** The option's values written into the application. */
    fun fillStepData(data: AccountSmartData): AccountSmartData = data.copy(
        legalID = uiState.identification,
        companyName = uiState.messageSuccessErrorIdentification,
        aboutCompany = uiState.aboutCompany,
        income = uiState.incomeAmount.toSafeFloat(),
    )

    fun callQueryGetCompanyUseCase(identification: String) = executeCoroutineProcess {
        // Runs with this view model twice around true, then the digits and the idBrand and user
        // read in onStart.
        OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@OwnBusinessInPartnershipViewModel, true, this@OwnBusinessInPartnershipViewModel,
            identification, idBrand, user
        ).invoke(this)
    }

    companion object {
        /** A Costa Rican legal identification (cédula jurídica) has ten digits. */
        const val LEGAL_ID_LENGTH = 10
    }
}
