/*
 * Runs as a suspend block that checks the session token first, then the network, and only then
 * collects the country-contact flow. Each emitted result is mapped onto the view model's
 * contactCountryInfo and uiState. All state writes are switched to Dispatchers.Main, and
 * collectLatest cancels handling of an older emission when a newer one arrives.
 */
package com.drarino.drarino.presentation.ui.home.profile.help

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Loads the country contact of the current user, sending the user to sign-in when the
// session token is empty and skipping the request when a required connection is missing.
class HelpScreenViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: HelpScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is read only when shouldObserveToken is set; otherwise an empty token does not
        // block the request.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        popUpTo = Screen.SignInScreen.route,
                        route = Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        if (checkConnection) {
            // When the network check fails, the method returns without changing uiState, so
            // isLoadingHelpInfo keeps its previous value.
            val hasNetwork = baseViewModel.connectivity.hasNetworkAccess()
            if (!hasNetwork) {
                return
            }
        }

        // first() reads the stored name once rather than following later changes.
        val userName = viewModel.dataStorePreferences.userName.first()

        viewModel.queryCountryContactUseCase.invoke(userName = userName, idBrand = viewModel.idBrand)
            .collectLatest { response ->
                if (response is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {
                        viewModel.contactCountryInfo = response.data
                        viewModel.uiState = viewModel.uiState.copy(isLoadingHelpInfo = false, showErrorMessage = false)
                    }
                }

                if (response is DrarinoResult.Failure) {
                    // A 403 failure leaves both flags as they were, while any other error code
                    // stops loading and shows the error message.
                    if (response.httpError.errorCode != 403) {
                        withContext(Dispatchers.Main) {
                            viewModel.uiState = viewModel.uiState.copy(isLoadingHelpInfo = false, showErrorMessage = true)
                        }
                    }
                }

                if (response is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) {
                        // Only the loading flag is set, so showErrorMessage keeps the value from
                        // the previous result.
                        viewModel.uiState = viewModel.uiState.copy(isLoadingHelpInfo = true)
                    }
                }
            }
    }
}
