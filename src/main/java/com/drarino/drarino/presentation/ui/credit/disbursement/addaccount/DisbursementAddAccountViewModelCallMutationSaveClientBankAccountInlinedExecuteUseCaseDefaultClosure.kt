/*
 * Runs the save-bank-account request for the add-account screen as a suspending closure over a
 * coroutine scope. When the base view model observes the token, it reads the stored auth token
 * once and sends the user to sign in if that token is empty. It then stops early if a connection
 * check is asked for and there is no network. Otherwise it collects the use case's result flow.
 * Every state change and navigation runs on the main dispatcher: loading turns the spinner on,
 * success clears it and navigates back, and any failure except 403 opens an error dialog.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.addaccount

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Holds the base view model for the token, navigation and connectivity checks, and the screen's
 * view model for request fields and UI state.
 */
class DisbursementAddAccountViewModelCallMutationSaveClientBankAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: DisbursementAddAccountViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences
                .authToken
                .first()
            // Without a stored token the user is sent back to sign in
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        popUpTo = Screen.SignInScreen.route,
                        route = Screen.SignInScreen.route,
                    )
                }
                return
            }
        }
        // With no network this returns before any UI change, so no loading state or dialog is
        // shown.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }
        // A missing id is sent as 0; for example, a null bankSelected gives idBank 0.
        // collectLatest cancels unfinished handling of an emission when a newer one arrives.
        viewModel.mutationSaveClientBankAccountUseCase(
            idClient = viewModel.idClient?.toLong() ?: 0,
            idBank = viewModel.uiState.bankSelected?.id ?: 0,
            accountNumber = viewModel.uiState.accountNumber,
            idCurrency = viewModel.idCurrency ?: 0,
            idAccountType = viewModel.uiState.accountTypeSelected?.idTypeAccount ?: 0,
            idLoanClient = viewModel.idLoanClient,
            user = viewModel.email,
            idBrand = viewModel.idBrand ?: 0
        ).collectLatest { response ->
            if (response is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState =  viewModel.uiState.copy(
                        isLoading = false
                    )
                    viewModel.navigateBack(needsToRefresh = true)
                }
            }
            // A 403 failure changes nothing here, so isLoading keeps whatever value it already
            // had.
            if (response is DrarinoResult.Failure
                && response.httpError.errorCode != 403)
            {
                withContext(Dispatchers.Main) {
                    // The server's error text becomes the dialog's message; a null error gives an
                    // empty string.
                    viewModel.uiState =  viewModel.uiState.copy(
                        errorDialogParameters = DialogParameters(
                            message = response.httpError.error ?: "",
                            showDialog = mutableStateOf(true)
                        ),
                        isLoading = false
                    )
                }
            }
            if (response is DrarinoResult.Loading){
                withContext(Dispatchers.Main) {
                    viewModel.uiState =  viewModel.uiState.copy(
                        isLoading = true
                    )
                }
            }
        }
    }
}
