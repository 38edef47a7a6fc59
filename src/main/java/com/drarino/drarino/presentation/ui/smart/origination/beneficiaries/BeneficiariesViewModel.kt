package com.drarino.drarino.presentation.ui.smart.origination.beneficiaries

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCase
import com.drarino.domain.model.accountsmart.Relationship
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The beneficiaries step of opening a smart account: loads the relationships a beneficiary may
 * have with the user.
 */
@HiltViewModel
class BeneficiariesViewModel @Inject constructor(
    val queryRelationshipUseCase: QueryRelationshipUseCase,
) : BaseViewModel() {

    data class UIState(
        val queryRelationshipData: List<Relationship?> = emptyList(),
        val dialogParameters: DialogParameters? = null,
    )

    var uiState by mutableStateOf(UIState())

    var user: String = ""
    var idBrand: Int = 0

    /** Reads the user and loads the relationships of [option]. */
    fun onStart(option: Int = RELATIONSHIP_OPTION) = executeCoroutineProcess {
        user = preferences.userName.first()
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        withContext(Dispatchers.Main) { callQueryRelationshipUseCase(option) }
    }

    fun callQueryRelationshipUseCase(option: Int) = executeCoroutineProcess {
        BeneficiariesViewModelCallQueryRelationshipUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@BeneficiariesViewModel, true, this@BeneficiariesViewModel, user, idBrand, option
        ).invoke(this)
    }

    fun onDismissDialog() {
        uiState = uiState.copy(dialogParameters = null)
    }

    companion object {
        const val RELATIONSHIP_OPTION = 1
    }
}
