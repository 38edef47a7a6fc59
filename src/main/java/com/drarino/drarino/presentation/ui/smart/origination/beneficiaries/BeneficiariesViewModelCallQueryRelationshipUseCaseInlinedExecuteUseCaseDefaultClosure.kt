/*
 * A suspend closure that loads relationship data for the beneficiaries screen. When the base view
 * model observes tokens, it reads the stored auth token once and sends the user to sign-in if the
 * token is empty. Otherwise it may check network access, then collects the query flow and writes
 * results into the view model's uiState on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.smart.origination.beneficiaries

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

class BeneficiariesViewModelCallQueryRelationshipUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val currentViewModel: BaseViewModel,
    private val checkNetworkException: Boolean,
    private val viewModel: BeneficiariesViewModel,
    private val usuario: String,
    private val idbrand: Int,
    private val idRequest: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Starts true, so when tokens are not observed the query runs without reading the token at
        // all.
        var isTokenValid = true
        if (currentViewModel.shouldObserveToken) {
            val token = currentViewModel.preferences.authToken.first()
            // An empty token means the session is gone: send the user back to sign in.
            if (token.isEmpty()) {
                isTokenValid = false

                withContext(Dispatchers.Main) {
                    currentViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route, Screen.SignInScreen.route,
                    )
                }
            }
        }

        if (isTokenValid) {
            // When checkNetworkException is false, connectivity is never consulted; with no
            // network access, nothing is shown.
            if (!checkNetworkException || currentViewModel.connectivity.hasNetworkAccess()) {
                // collectLatest cancels handling of an earlier emission still running when a newer
                // one arrives.
                viewModel.queryRelationshipUseCase(usuario, idbrand, idRequest).collectLatest { result ->
                    if (result is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {
                            // If either data level is null, uiState is left unchanged.
                            result.data?.data?.let {
                                viewModel.uiState = viewModel.uiState.copy(
                                    queryRelationshipData = it
                                )
                            }
                        }
                    }

                    if (result is DrarinoResult.Failure) {
                        // A 403 failure shows no dialog; any other code shows one, with an empty
                        // message when error is null.
                        if (result.httpError.errorCode != 403) {
                            withContext(Dispatchers.Main) {
                                viewModel.uiState = viewModel.uiState.copy(
                                    dialogParameters = DialogParameters(
                                        message = result.httpError.error ?: "",
                                        showDialog = mutableStateOf(true)
                                    )
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}
