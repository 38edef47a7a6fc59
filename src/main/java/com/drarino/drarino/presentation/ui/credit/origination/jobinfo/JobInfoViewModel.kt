package com.drarino.drarino.presentation.ui.credit.origination.jobinfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.QueryProfessionsUseCase
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The job information step of the credit application: loads the profession question with its
 * options (preselecting the saved answer once) and keeps the profession and company chosen.
 */
@HiltViewModel
class JobInfoViewModel @Inject constructor(
    val queryProfessionsUseCase: QueryProfessionsUseCase,
) : BaseViewModel() {

    /**
     * Backed by Compose state: each reassignment of uiState recomposes whatever reads it, so every
     * change is made through copy and never by mutating in place.
     */
    var uiState by mutableStateOf(JobInfoUiState())

    /** The profession question as the backend sent it; its pkCatalog is the saved answer, cleared once applied. */
    var profession: CreditCatalog? = null

    /** The profession options, without the "-" placeholder. */
    var professionList: List<CreditCatalogOption?>? = null

    fun onCallQueryProfession(
        pkUser: String,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        // Default handlers drive isLoading in uiState and show the base view model's failure
        // dialog.
        JobInfoViewModelOnCallQueryProfessionInlinedExecuteUseCaseDefaultClosure(
            this@JobInfoViewModel, true, this@JobInfoViewModel, pkUser, user, idBrand, idUserRequest,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    /**
     * Every change revalidates, so isContinueEnabled always matches the latest profession and
     * company.
     */
    fun onDivisionProfessionValueChange(value: CreditCatalogOption?) {
        uiState = uiState.copy(profession = value)
        validate()
    }

    fun onCompanyNameValueChange(value: String) {
        // Input is cut to MAX_COMPANY_LENGTH characters: a pasted name of 75 characters keeps its
        // first 60.
        uiState = uiState.copy(companyName = value.take(MAX_COMPANY_LENGTH))
        validate()
    }

    /** The answer this step saves: the profession question with the option chosen. */
    fun selectedProfession(): CreditCatalog? =
        if (uiState.isContinueEnabled) profession?.copy(selectedOption = uiState.profession) else null

    private fun validate() {
        // Continue needs a profession whose pkCatalog is non-empty and a company that is not
        // blank; a company of only spaces keeps it disabled.
        uiState = uiState.copy(
            isContinueEnabled = uiState.profession?.pkCatalog.isNullOrEmpty().not() && uiState.companyName.isNotBlank()
        )
    }

    companion object {
        const val MAX_COMPANY_LENGTH = 60
    }
}
