/*
 * Loads the smart account types for the add-account screen and copies each result into the view
 * model's uiState. When the base view model observes the token, invoke first reads the stored auth
 * token; if it is empty, it navigates to sign-in on the main dispatcher and stops. Otherwise it
 * calls the query use case with idBrand and user, and collectAccountTypes consumes the flow.
 * Loading, success and non-403 failure each trigger a UI update on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import com.drarino.domain.model.accountsmart.SmartAccountTypeResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SmartAddAccountViewModelGetAccountTypesInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartAddAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            // No stored auth token: send the user back to sign-in
            if (model.preferences.authToken.first().isEmpty()) {
                withContext(Dispatchers.Main) {
                    model.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route,
                    )
                }
                return
            }
        }

        // When checkConnection is false the query runs without checking connectivity; when it is
        // true and there is no network access, nothing is collected and uiState is left as it was.
        if (!checkConnection) {
            collectAccountTypes(
                viewModel.querySmartAccountTypeUseCase(
                    viewModel.idBrand,
                    viewModel.user,
                ),
                viewModel,
            )
        } else if (model.connectivity.hasNetworkAccess()) {
            collectAccountTypes(
                viewModel.querySmartAccountTypeUseCase(
                    viewModel.idBrand,
                    viewModel.user,
                ),
                viewModel,
            )
        }
    }
}

private suspend fun collectAccountTypes(
    flow: Flow<DrarinoResult<SmartAccountTypeResult>>,
    viewModel: SmartAddAccountViewModel,
) {
    // collectLatest cancels the handling of an earlier emission once a newer one arrives, so only
    // the latest result finishes updating the UI.
    flow.collectLatest {
        if (it is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                viewModel.uiState = viewModel.uiState.copy(isLoading = true)
            }
        }

        if (it is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // A null data yields an empty typeList, which replaces any earlier list rather
                // than keeping it.
                viewModel.uiState = viewModel.uiState.copy(
                    isLoading = false,
                    typeList = it.data?.result ?: listOf(),
                )
            }
        }

        // Failures with code 403 are not reported here
        if (it is DrarinoResult.Failure) {
            if (it.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    viewModel.onFailure(it.httpError)
                }
            }
        }
    }
}
