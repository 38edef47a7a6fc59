/*
 * Runs the emission place query as a suspend block over a coroutine scope. It first checks the
 * session token and, if asked, network access. It then collects the use case's flow and passes
 * each emission to MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceClosure1x1 along with the
 * loading and failure callbacks.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: MonthlyIncomeViewModel,
    private val pkUser: String,
    private val idUserRequest: Int,
    private val idBrand: Int,
    private val user: String,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token flow gives a value, and reads only that one value.
            val authToken = baseViewModel.preferences.authToken.first()
            // Without a session token the user is sent back to sign in
            if (authToken.isEmpty()) {
                // Navigation is moved to the main dispatcher, whatever dispatcher runs this block.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        // When checkConnection is false, the network is not checked. Without access, the call ends
        // with no dialog and no loading change.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return
        // pkUser must be numeric because toInt() throws otherwise. collectLatest cancels the
        // handling of an emission when a newer one arrives.
        viewModel.queryEmissionPlaceUseCase(
            pkUser.toInt(),
            idUserRequest,
            idBrand,
            user
        ).collectLatest(
            MonthlyIncomeViewModelOnCallQueryDuiEmissionPlaceClosure1x1(
                viewModel,
                onLoadingValueChange,
                onFailureWithDialog
            )
        )
    }
}
