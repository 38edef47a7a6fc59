/*
 * Runs the district query when a coroutine invokes it. It first checks the stored auth token and
 * sends the user to sign-in when the token is empty. It can then check for network access. After
 * that it collects the use case's flow into a per-result handler. The user key is parsed with
 * toInt, so a non-numeric pkUser throws NumberFormatException.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeAddressViewModelOnCallQueryHomeDistrictInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: HomeAddressViewModel,
    private val pkUser: String, private val user: String, private val idBrand: Int, private val fkCatalogIdentifier: String,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty auth token sends the user back to sign-in
        if (baseModel.shouldObserveToken && baseModel.preferences.authToken.first().isEmpty()) {
            // Navigation runs on Main, and the early return skips the query entirely.
            withContext(Dispatchers.Main) {
                baseModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }

        // With checkConnection false, the connectivity probe is never called. With no access, the
        // method returns silently, and no loading or failure callback fires.
        val networkAccess = !checkConnection || baseModel.connectivity.hasNetworkAccess()
        if (!networkAccess) return

        // collectLatest cancels the handler still running for an earlier emission when a newer
        // result arrives.
        viewModel.queryHomeDistrictUseCase.invoke(pkUser.toInt(), user, idBrand, fkCatalogIdentifier, viewModel.idUserRequest)
            .collectLatest(
                HomeAddressViewModelOnCallQueryHomeDistrictClosure1x1(viewModel, onLoadingValueChange, onFailureWithDialog)
            )
    }
}
