package com.drarino.drarino.presentation.ui.smart.origination.document

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCase
import com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCase
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCase
import com.drarino.domain.model.accountsmart.CivilStatus
import com.drarino.domain.model.accountsmart.Nationality
import com.drarino.domain.model.accountsmart.ProfessionSmart
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The document step of opening a smart account: loads the civil status, nationality and profession
 * catalogs the form chooses from.
 */
@HiltViewModel
class SmartDocumentViewModel @Inject constructor(
    val queryCivilStatusUseCase: QueryCivilStatusUseCase,
    val queryNationalitiesUseCase: QueryNationalitiesUseCase,
    val queryProfessionUseCase: QueryProfessionSmartUseCase,
) : BaseViewModel() {

    data class UIState(
        val isLoading: Boolean = false,
        val civilStatusResult: List<CivilStatus?> = emptyList(),
        val nationalityList: List<Nationality?>? = null,
        val status: List<ProfessionSmart?> = emptyList(),
    )

    sealed class UIEvent {
        data class OnLoadingValueChange(val loading: Boolean) : UIEvent()
        data class OnFailureWithDialog(
            val isThereConnectError: Boolean,
            val dialogParameters: DialogParameters,
        ) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    var user: String = ""
    var idBrand: Int = 0

    /** Reads the user and loads the three catalogs. */
    fun onStart() = executeCoroutineProcess {
        user = preferences.userName.first()
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        withContext(Dispatchers.Main) {
            callQueryCivilStatusUseCase()
            callQueryNationalitiesUseCase()
            callQueryProfessionUseCase()
        }
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoadingValueChange -> uiState = uiState.copy(isLoading = event.loading)
            is UIEvent.OnFailureWithDialog -> {
                uiState = uiState.copy(isLoading = false)
                onFailureWithDialog(event.isThereConnectError, event.dialogParameters)
            }
        }
    }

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
}
