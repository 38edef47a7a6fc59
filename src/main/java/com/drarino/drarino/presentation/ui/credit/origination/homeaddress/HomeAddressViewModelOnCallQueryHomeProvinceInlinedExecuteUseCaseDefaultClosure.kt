/*
 * Runs the home-province query as a coroutine body. It first checks the session token when the
 * base view model asks for that, then optionally requires network access, and finally collects the
 * use case's flow into the province result closure. An early return skips the query and calls
 * neither callback.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HomeAddressViewModelOnCallQueryHomeProvinceInlinedExecuteUseCaseDefaultClosure(
    private val viewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: HomeAddressViewModel,
    private val pkUser: String,
    private val user: String,
    private val idBrand: Int,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.shouldObserveToken) {
            // first() reads the current token once instead of observing later changes.
            val token = viewModel.preferences.authToken.first()

            // Without a token the session is gone, so the user is sent back to sign in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    viewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        if (checkConnection) {

            // Without network the body returns silently, and loading is never reported.
            if (!viewModel.connectivity.hasNetworkAccess()) {
                return
            }
        }

        // pkUser.toInt() throws NumberFormatException for text that is not a decimal integer, such
        // as "12a". With collectLatest, a new emission cancels the handling of the previous one if
        // that handling is still running.
        model.queryHomeProvinceUseCase(
            pkUser = pkUser.toInt(),
            user = user,
            idBrand = idBrand,
            idUserRequest = model.idUserRequest,
        ).collectLatest(
            HomeAddressViewModelOnCallQueryHomeProvinceClosure1x1(model, onLoadingValueChange, onFailureWithDialog),
        )
    }
}
