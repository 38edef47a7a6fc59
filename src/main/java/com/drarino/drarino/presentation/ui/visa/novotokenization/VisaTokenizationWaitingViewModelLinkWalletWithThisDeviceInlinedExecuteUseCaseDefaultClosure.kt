/*
 * Runs the request that links a wallet to this device. It may first check that a sign-in token is
 * stored and that the network is reachable. It then calls the phone-save use case with the view
 * model's user and device data and collects the results with the link-wallet handler. An early
 * return at either check means the use case is never called.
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

class VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: VisaTokenizationWaitingViewModel,
    private val walletId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token check runs only when shouldObserveToken is set. Otherwise the request goes
        // ahead even with no stored token.
        if(baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            // Without a stored token the user is sent back to sign in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) { baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route) }
                return
            }
        }

        // With checkConnection false, the request is sent without checking the network. Both
        // branches pass the same arguments.
        if (!checkConnection)  {
            viewModel.mutationUserPhoneMobileSaveUseCase.invoke(
                viewModel.idBrand,
                walletId,
                getDeviceManufacture(),
                viewModel.pkUser,
                viewModel.androidId,
                viewModel.email
            ).collectLatest(VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceClosure1x1(viewModel))
        } else {
            // Without network access the call ends silently, with no dialog and no navigation.
            if (!baseViewModel.connectivity.hasNetworkAccess()) return

            viewModel.mutationUserPhoneMobileSaveUseCase.invoke(
                viewModel.idBrand,
                walletId,
                getDeviceManufacture(),
                viewModel.pkUser,
                viewModel.androidId,
                viewModel.email
            ).collectLatest(VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceClosure1x1(viewModel))
        }
    }
}
