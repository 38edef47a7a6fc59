/*
 * Loads the client's disbursement bank account and reflects the result in the disbursement account
 * view model, as a suspend closure over a coroutine scope. An optional token check runs first and
 * can redirect to sign-in instead. An optional connectivity check can also end the call silently.
 * Otherwise the query's result flow is collected, and each Loading, Success or Failure emission is
 * turned into a loading event and a new uiState on the Main dispatcher. All results go through the
 * view model's onUIEvent and uiState, which this closure reads and replaces by copy.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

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

class DisbursementAccountViewModelOnCallQueryGetClientBankAccountUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: DisbursementAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the token is empty, the sign-in route is popped and navigated to on Main, and the
        // query never runs.
        if (baseViewModel.shouldObserveToken) {

            // True when the stored auth token is empty; only the first emitted value is read.
            val isTokenEmpty =
                baseViewModel.preferences.authToken.first()
                    .isEmpty()

            if (isTokenEmpty) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        popUpTo = Screen.SignInScreen.route,
                        route = Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // Both branches send the same query. When checkConnection is true and there is no network
        // access, nothing is emitted and the loading state is left as it was.
        val flow = if (!checkConnection) {

            viewModel.queryGetClientBankAccountUseCase.invoke(
                user = viewModel.user,
                idBrand = viewModel.idBrand,
                idPerson = viewModel.idClient,
                idLoanId = viewModel.idLoanClient.toInt(),
                category = "DESEMBOLSO"
            )

        } else {

            val hasNetworkConnection =
                baseViewModel.connectivity.hasNetworkAccess()

            if (!hasNetworkConnection) return

            viewModel.queryGetClientBankAccountUseCase.invoke(
                user = viewModel.user,
                idBrand = viewModel.idBrand,
                idPerson = viewModel.idClient,
                idLoanId = viewModel.idLoanClient.toInt(),
                category = "DESEMBOLSO"
            )
        }

        // collectLatest cancels the handling of an earlier emission when a newer one arrives, so
        // only the latest result finishes updating the UI.
        flow.collectLatest { response ->
            if (response is DrarinoResult.Success) {
                // On success, loading is switched off and the returned data is stored as
                // bankAccount.
                withContext(Dispatchers.Main) {
                    response.data.apply {
                        viewModel.onUIEvent(
                            DisbursementAccountViewModel.UIEvent.OnLoadingValueChange(
                                false
                            )
                        )
                        viewModel.uiState =
                            viewModel.uiState.copy(bankAccount = this)
                    }
                }
            }

            // A failure with error code 403 matches no branch, so it changes neither loading nor
            // the dialog here.
            if (response is DrarinoResult.Failure && response.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    response.httpError.apply {
                        viewModel.onUIEvent(
                            DisbursementAccountViewModel.UIEvent.OnLoadingValueChange(
                                false
                            )
                        )
                        // The dialog message falls back to an empty string when the error text is
                        // null.
                        viewModel.uiState = viewModel.uiState.copy(
                            dialogParameters = DialogParameters(
                                showDialog = mutableStateOf(true),
                                message = this.error ?: ""
                            )
                        )
                    }
                }
            }

            // A Loading emission turns the loading indicator on.
            if(response is DrarinoResult.Loading){
                withContext(Dispatchers.Main){
                    viewModel.onUIEvent(DisbursementAccountViewModel.UIEvent.OnLoadingValueChange(true))
                }

            }
        }
    }
}
