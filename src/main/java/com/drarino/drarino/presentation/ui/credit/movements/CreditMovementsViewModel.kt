/*
 * Holds the state of the credit movements screen and starts its work: the paged applied movements,
 * the pending movements and the statement download. The credit, user and brand come from the
 * navigation arguments in SavedStateHandle and are read once, at construction. The two loads run
 * through executeCoroutineProcess. The download builds WorkManager input and runs on the IO
 * dispatcher, and the screen enqueues any OnStartDownloadCreditMovementsWorker it receives.
 */
package com.drarino.drarino.presentation.ui.credit.movements

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.drarino.domain.interaction.credit.QueryAccountStatementUseCase
import com.drarino.domain.interaction.credit.QueryGetFloatingMovementsUseCase
import com.drarino.domain.interaction.credit.QueryGetPagedCreditMovementsUseCase
import com.drarino.drarino.presentation.ui.credit.movements.workmanager.DownloadCreditMovementsWorker
import com.drarino.shared.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The credit's movements: the applied ones page by page, the pending ones, and the download of
 * the account statement through WorkManager (the screen enqueues the request this sends it).
 */
@HiltViewModel
class CreditMovementsViewModel @Inject constructor(
    val queryGetPagedCreditMovements: QueryGetPagedCreditMovementsUseCase,
    val queryGetFloatingMovementsUseCase: QueryGetFloatingMovementsUseCase,
    val queryAccountStatementUseCase: QueryAccountStatementUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Compose state: each change replaces it with a copy, and that replacement makes the screen
     * recompose.
     */
    var uiState by mutableStateOf(CreditMovementsUiState())

    /**
     * Arguments arrive as strings; a missing or non-numeric value, such as "12a", becomes 0.
     */
    val idBrand: Int = savedStateHandle.get<String>(ID_BRAND)?.toIntOrNull() ?: 0
    val idClient: Int = savedStateHandle.get<String>(ID_CLIENT)?.toIntOrNull() ?: 0
    val idLoanClient: Int = savedStateHandle.get<String>(ID_LOAN_CLIENT)?.toIntOrNull() ?: 0
    val user: String = savedStateHandle.get<String>(USER).orEmpty()
    val creditNumber: String = savedStateHandle.get<String>(CREDIT_NUMBER).orEmpty()

    sealed class BaseEvent {
        /** The screen hands [workRequest] to WorkManager. */
        data class OnStartDownloadCreditMovementsWorker(val workRequest: OneTimeWorkRequest) : BaseEvent()
    }

    fun onIsLoadingChange(isLoading: Boolean) {
        uiState = uiState.copy(isLoading = isLoading)
    }

    fun onGetCreditMovements() {
        executeCoroutineProcess {
            CreditMovementsViewModelOnGetCreditMovementsInlinedExecuteUseCaseDefaultClosure(
                this@CreditMovementsViewModel, true, this@CreditMovementsViewModel,
            ).invoke(this)
        }
    }

    fun loadFloatingMovements() {
        executeCoroutineProcess {
            CreditMovementsViewModelLoadFloatingMovementsInlinedExecuteUseCaseDefaultClosure(
                this@CreditMovementsViewModel, true, this@CreditMovementsViewModel,
            ).invoke(this)
        }
    }

    fun onDownloadMovements() {
        // The keys are the worker's own. The worker reads ID_BRAND with getInt, so it goes in as
        // an Int, and the worker fails when the credit number is empty.
        val myData = workDataOf(
            DownloadCreditMovementsWorker.CREDIT_NUMBER to creditNumber,
            DownloadCreditMovementsWorker.USER to user,
            DownloadCreditMovementsWorker.ID_BRAND to idBrand,
        )
        // Runs CreditViewModelOnDownloadMovementsClosure2 with the input on the IO dispatcher, not
        // through executeCoroutineProcess like the two loads.
        viewModelScope.launch(Dispatchers.IO) {
            CreditMovementsViewModelOnDownloadMovementsClosure2(myData, this@CreditMovementsViewModel).invoke(this)
        }
    }

    companion object {
        /**
         * Argument names looked up in SavedStateHandle; they must match the route's argument
         * names.
         */
        const val ID_BRAND = "id_brand"
        const val ID_CLIENT = "id_client"
        const val ID_LOAN_CLIENT = "id_loan_client"
        const val USER = "user"
        const val CREDIT_NUMBER = "credit_number"
    }
}
