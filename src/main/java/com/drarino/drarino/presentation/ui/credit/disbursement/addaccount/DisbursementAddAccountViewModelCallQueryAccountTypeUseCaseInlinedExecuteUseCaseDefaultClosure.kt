/*
 * Loads the account types for the add-account screen as a suspend function that is invoked with a
 * coroutine scope. When the base view model observes the token, an empty stored token sends the
 * user to sign-in and stops there. Otherwise it collects the query flow for the model's email and
 * idBrand, with 0 when idBrand is null. Each result is written into model's accountTypeList or
 * uiState on the Main dispatcher. When checkConnection is true, the query runs only if the network
 * is reachable.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.addaccount

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * viewModel supplies the token, navigation and connectivity, while model supplies the query and
 * receives its results.
 */
class DisbursementAddAccountViewModelCallQueryAccountTypeUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val viewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: DisbursementAddAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.shouldObserveToken) {
            // Without a stored auth token the user is sent back to sign-in
            if (viewModel.preferences.authToken.first().isEmpty()) {
                // Navigation runs on the Main dispatcher, with the sign-in route passed as both
                // arguments.
                withContext(Dispatchers.Main) {
                    viewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here means the account-type query never starts.
                return
            }
        }

        // With checkConnection false, network access is not checked, and the early return keeps
        // the second query block from also running.
        if (!checkConnection) {
            model.queryAccountTypeUseCase(
                model.email,
                model.idBrand ?: 0
            ).collectLatest { result ->
                if (result is DrarinoResult.Success) {
                    // The list and the cleared loading flag are set together on Main.
                    withContext(Dispatchers.Main) {
                        model.accountTypeList = result.data
                        model.uiState = model.uiState.copy(isLoading = false)
                    }
                }
                if (result is DrarinoResult.Failure) {
                    // A 403 failure leaves uiState untouched, so no dialog appears and isLoading
                    // keeps its earlier value, for example true after a Loading result.
                    if (result.httpError.errorCode != 403) {
                        withContext(Dispatchers.Main) {
                            // A null error message gives an empty dialog description.
                            model.uiState = model.uiState.copy(
                                dialogParameters = DialogParameters(
                                    description = result.httpError.error ?: "",
                                    showDialog = mutableStateOf(true)
                                ), isLoading = false
                            )
                        }
                    }
                }
                // collectLatest cancels a still-running handler when a newer result arrives.
                if (result is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) {
                        model.uiState = model.uiState.copy(
                            isLoading = true
                        )
                    }
                }
            }
            return
        }

        // With no network access, nothing is shown: the loading flag is not set and no dialog
        // appears.
        if (!viewModel.connectivity.hasNetworkAccess()) return

        // Results are handled the same way as in the block above.
        model.queryAccountTypeUseCase(
            model.email,
            model.idBrand ?: 0
        ).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    model.accountTypeList = result.data
                    model.uiState = model.uiState.copy(isLoading = false)
                }
            }
            if (result is DrarinoResult.Failure) {
                if (result.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        model.uiState = model.uiState.copy(
                            dialogParameters = DialogParameters(
                                description = result.httpError.error ?: "",
                                showDialog = mutableStateOf(true)
                            ), isLoading = false
                        )
                    }
                }
            }
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    model.uiState = model.uiState.copy(
                        isLoading = true
                    )
                }
            }
        }
    }
}
