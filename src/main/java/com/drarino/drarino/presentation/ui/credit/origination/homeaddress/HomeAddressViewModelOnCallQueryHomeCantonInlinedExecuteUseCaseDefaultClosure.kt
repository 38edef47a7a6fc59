/*
 * Runs the home canton query as a suspend block that receives a CoroutineScope. When the base view
 * model observes the token, it reads the stored auth token first and sends the user to sign-in if
 * the token is empty. It then optionally stops when there is no network, and otherwise collects
 * the query flow into HomeAddressViewModelOnCallQueryHomeCantonClosure1x1.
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

// Queries the home canton once the session token and, if requested, the network are available.
internal class HomeAddressViewModelOnCallQueryHomeCantonInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeAddressViewModel: HomeAddressViewModel,
    private val pkUser: String,
    private val user: String,
    private val idBrand: Int,
    private val fkCatalogIdentifier: String,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value, not later changes.
            val userToken = baseViewModel.preferences.authToken.first()
            if (userToken.isEmpty()) {
                // Navigation is switched to the Main dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        route = Screen.SignInScreen.route,
                        popUpTo = Screen.SignInScreen.route
                    )
                }
                // The query never starts here, and no loading or failure callback fires.
                return
            }
        }
        if(checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            // Without network the block ends silently.
            return
        }
        // pkUser must parse as an Int, or toInt throws before any query is made.
        val queryHomeCanton = homeAddressViewModel.queryHomeCantonUseCase(
            pkUser.toInt(),
            user,
            idBrand,
            fkCatalogIdentifier,
            homeAddressViewModel.idUserRequest
        )
        // collectLatest cancels unfinished handling of an earlier emission when a newer one
        // arrives.
        queryHomeCanton.collectLatest(HomeAddressViewModelOnCallQueryHomeCantonClosure1x1(homeAddressViewModel,
            onLoadingValueChange,
            onFailureWithDialog))
    }
}
