/*
 * Runs as a suspending block that loads the home screen's quick actions. It first checks the
 * stored auth token and, optionally, network access. It then collects the use case's result flow
 * and applies each Success, Failure or Loading emission to HomeViewModel state on the main
 * dispatcher.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Queries the list of quick actions from [HomeViewModel].
 *
 * @param checkConnection Verify if the device has internet access before making the request.
 */
class HomeViewModelCallQueryGetQuickActionsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
    private val idBrand: Int,
    private val pkUser: Int,
    private val identification: String,
    private val infoCreditStatus: Int,
    private val infoVirtualCardStatus: Int,
    private val infoBankAccountStatus: Int,
    private val infoCriptoStatus: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used. Work runs in the caller's coroutine and moves to
     * Dispatchers.Main only for navigation and UI updates.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value. An empty token sends the user to sign-in
            // and returns before any connectivity check or use-case call.
            baseViewModel.preferences.authToken.first().takeIf { it.isEmpty() }?.run {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // When checkConnection is false, the query runs even without network access. When it is
        // true and the device is offline, the method returns with no UI change.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        // collectLatest cancels any still-running block for an earlier emission when a newer
        // result arrives.
        homeViewModel.queryGetQuickActionsUseCase.invoke(
            idBrand = idBrand,
            pkUser = pkUser,
            identification = identification,
            statusInfoCredit = infoCreditStatus,
            statusInfoVirtualCard = infoVirtualCardStatus,
            statusInfoBankAccount = infoBankAccountStatus,
            statusInfoCripto = infoCriptoStatus,
        ).collectLatest { quickActionsResult ->
            if (quickActionsResult is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    // If data is null, quick actions keep their previous value, but
                    // validateHideLogin still runs.
                    quickActionsResult.data?.run {
                        homeViewModel.uiState = homeViewModel.uiState.copy(quickActions = quickActions)
                    }
                    homeViewModel.validateHideLogin()
                }
            }

            // Failures with error code 403 are not passed to onFailure; every other failure code
            // is.
            if (quickActionsResult is DrarinoResult.Failure && quickActionsResult.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    homeViewModel.onFailure(httpError = quickActionsResult.httpError)
                }
            }

            if (quickActionsResult is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    homeViewModel.uiState = homeViewModel.uiState.copy(isLoading = true)
                }
            }
        }
    }
}
