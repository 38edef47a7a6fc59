/*
 * Runs the create-wallet step for the waiting view model. If the base view model has token
 * observation on and the stored auth token is empty, it sends the user back to sign-in and stops.
 * Otherwise it calls the phone-save mutation with the brand, user key, Android ID, email and
 * device manufacturer. Each result it emits goes to a collector bound to the wallet id. With
 * checkConnection set, the mutation runs only when network access is reported; without access
 * nothing happens and no dialog is shown.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import com.drarino.drarino.presentation.util.getDeviceManufacture
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class VisaTokenizationWaitingViewModelCreateWalletInlinedExecuteUseCaseDefaultClosure(
    private val resourceProvider: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: VisaTokenizationWaitingViewModel,
    private val walletId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() takes one current value of the token flow instead of observing it, so the check
        // happens once per invocation.
        if (resourceProvider.shouldObserveToken && resourceProvider.preferences.authToken.first().isEmpty()) {
            // Navigation switches to the main dispatcher; the sign-in route is passed as both the
            // pop target and the destination.
            withContext(Dispatchers.Main) {
                resourceProvider.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }

        if (checkConnection) { //if the connection has to be checked first
            if (resourceProvider.connectivity.hasNetworkAccess()) { //if it has network access
                // collectLatest cancels the handling of an earlier emission if a newer one arrives
                // before it finishes.
                viewModel.mutationUserPhoneMobileSaveUseCase(
                    idBrand = viewModel.idBrand,
                    idWalletCard = "",
                    manufacture = getDeviceManufacture(),
                    pkUser = viewModel.pkUser,
                    serialNumber = viewModel.androidId,
                    user = viewModel.email
                ).collectLatest(VisaTokenizationWaitingViewModelCreateWalletClosure1x1(viewModel, walletId))
            }
        } else {
            // Same mutation and collector as the connected branch, made without the connectivity
            // check.
            viewModel.mutationUserPhoneMobileSaveUseCase(
                idBrand = viewModel.idBrand,
                idWalletCard = "",
                manufacture = getDeviceManufacture(),
                pkUser = viewModel.pkUser,
                serialNumber = viewModel.androidId,
                user = viewModel.email
            ).collectLatest(VisaTokenizationWaitingViewModelCreateWalletClosure1x1(viewModel, walletId))
        }
    }
}
