/*
 * Holds the beneficiaries form of the smart account opening as Compose state. onStart reads the
 * user name and brand from preferences, and only then starts the relationship query with them.
 * Each edit, relationship choice or new row builds a new list and passes it to validate, which
 * stores the list and recomputes isFormValid. fillStepData later copies the stored list into the
 * application data.
 */
package com.drarino.drarino.presentation.ui.smart.origination.beneficiaries

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCase
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.Beneficiary
import com.drarino.domain.model.accountsmart.Relationship
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The beneficiaries step of opening a smart account: each beneficiary's name, identification and
 * relationship with the user, chosen from the relationships the catalog loads.
 */
@HiltViewModel
class BeneficiariesViewModel @Inject constructor(
    val queryRelationshipUseCase: QueryRelationshipUseCase,
) : BaseViewModel() {

    data class UIState(
        val queryRelationshipData: List<Relationship?> = emptyList(),
        val dialogParameters: DialogParameters? = null,
        val beneficiaries: List<Beneficiary> = listOf(Beneficiary()),
        val isFormValid: Boolean = false,
    )

    /**
     * Every change assigns a new UIState copy, and Compose sees the change because the whole value
     * is replaced.
     */
    var uiState by mutableStateOf(UIState())

    var user: String = ""
    var idBrand: Int = 0

    /** Reads the user and loads the relationships of [option]. */
    fun onStart(option: Int = RELATIONSHIP_OPTION) = executeCoroutineProcess {
        user = preferences.userName.first()
        // A brand that is not a number falls back to 0: "7" gives 7, while "" or "abc" give 0.
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        // The query starts only after both preferences are read, so it gets the real user and
        // brand rather than the empty defaults.
        withContext(Dispatchers.Main) { callQueryRelationshipUseCase(option) }
    }

    fun callQueryRelationshipUseCase(option: Int) = executeCoroutineProcess {
        BeneficiariesViewModelCallQueryRelationshipUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@BeneficiariesViewModel, true, this@BeneficiariesViewModel, user, idBrand, option
        ).invoke(this)
    }

    /**
     * The list is copied before the entry is replaced, so the old state is left untouched. An
     * index outside the list throws IndexOutOfBoundsException.
     */
    fun onBeneficiaryChange(index: Int, beneficiary: Beneficiary) =
        validate(uiState.beneficiaries.toMutableList().apply { set(index, beneficiary) })

    fun onRelationshipSelected(index: Int, relationship: Relationship) = onBeneficiaryChange(
        index, uiState.beneficiaries[index].copy(idRelationship = relationship.id, relationship = relationship.description.orEmpty())
    )

    /**
     * The appended row is blank, so the form becomes invalid until that row is filled.
     */
    fun onAddBeneficiary() = validate(uiState.beneficiaries + Beneficiary())

    /** The step goes on when every beneficiary has a name, an identification and a relationship. */
    private fun validate(beneficiaries: List<Beneficiary>) {
        // all is true for an empty list, but the shown methods only replace or append rows, so the
        // list keeps at least one entry.
        uiState = uiState.copy(
            beneficiaries = beneficiaries,
            isFormValid = beneficiaries.all { it.fullName.isNotBlank() && it.identification.isNotBlank() && it.idRelationship != null },
        )
    }

    /** The step's beneficiaries written into the application. */
    fun fillStepData(data: AccountSmartData): AccountSmartData = data.copy(listBeneficiaries = uiState.beneficiaries)

    fun onDismissDialog() {
        uiState = uiState.copy(dialogParameters = null)
    }

    companion object {
        const val RELATIONSHIP_OPTION = 1
    }
}
