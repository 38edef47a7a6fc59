/*
 * Runs the save-smart-account step for the Ixsafen origination screen as the body of a base view
 * model use-case call. It first checks for a stored auth token when the base view model asks for
 * one, then optionally checks network access, and only then collects the save mutation. A success
 * with a non-zero account id registers the view model's subscription listener and starts the smart
 * subscription. A zero id or a failure ends loading and flags an error. UI state changes and
 * navigation run on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SmartIxsafenViewModelCallMutationSaveSmartAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartIxsafenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When token observation is on, first() reads the token's current value once, and an empty
        // token sends the user to sign-in and skips the save entirely.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        // With checkConnection false the save always runs; with it true and no network access
        // nothing happens, so the loading state is left as it was.
        if (checkConnection) {
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                saveSmartAccount()
            }
        } else {
            saveSmartAccount()
        }
    }

    private suspend fun saveSmartAccount() {
        // A missing brand falls back to Costa Rica's id and a missing global id to 0;
        // collectLatest cancels handling of an earlier result when a newer one arrives.
        viewModel.mutationSaveSmartAccount(
            viewModel.user,
            viewModel.idBrand ?: Brand.CostaRica.id,
            viewModel.identification,
            viewModel.globalId ?: 0L
        ).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val data = result.data
                    // The id is stored even when it is 0: a success with null data gives
                    // idRequestSysde = 0 and takes the error branch below.
                    viewModel.idRequestSysde = data?.idAccount ?: 0L
                    if (viewModel.idRequestSysde == 0L) {
                        viewModel.onUIEvent(SmartIxsafenViewModel.UIEvent.OnLoadingValueChange(false))
                        viewModel.uiState = viewModel.uiState.copy(
                            isError = true
                        )
                    } else {
                        // Registers the listener, then starts the subscription for the new account
                        // id, with the same Costa Rica brand fallback as the save call.
                        viewModel.smartSubscriptionManager.idSubscriptionSubscribe(viewModel.smartSubscriptionListener)
                        viewModel.smartSubscriptionManager.startSmartSubscription(
                            data?.idAccount ?: 0L,
                            viewModel.idBrand ?: Brand.CostaRica.id
                        )
                    }
                }
            }
            // A failed save stops loading and sets isError, as an account of 0 does.
            if (result is DrarinoResult.Failure) {
                withContext(Dispatchers.Main) {
                    viewModel.onUIEvent(SmartIxsafenViewModel.UIEvent.OnLoadingValueChange(false))
                    viewModel.uiState = viewModel.uiState.copy(isError = true)
                }
            }
        }
    }
}
