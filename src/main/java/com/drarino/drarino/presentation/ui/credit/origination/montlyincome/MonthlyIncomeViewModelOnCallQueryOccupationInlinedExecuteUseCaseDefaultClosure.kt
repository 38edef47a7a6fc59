/*
 * Runs the occupation query in a coroutine scope. When token observation is on and the stored auth
 * token is empty, it first sends the user to sign-in and stops. Next, when checkConnection is
 * true, it requires network access. Finally it collects the query use case's flow, handing every
 * emission to the occupation result closure along with the same view model and callbacks.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class MonthlyIncomeViewModelOnCallQueryOccupationInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: MonthlyIncomeViewModel,
    private val pkUser: String,
    private val user: String,
    private val idBrand: Int,
    private val idUserRequest: Int,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (isSessionExpired: Boolean, dialogParams: DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }

        if (checkConnection) {
            // Without network access the query is skipped silently, and no loading state or dialog
            // is raised here.
            if (!baseViewModel.connectivity.hasNetworkAccess())
                return

            // pkUser must hold an integer string, because toInt throws NumberFormatException
            // otherwise, for example on "12a". collectLatest cancels handling of an emission that
            // is still running when a newer one arrives.
            viewModel.queryOccupationUseCase(pkUser.toInt(), user, idBrand, idUserRequest)
                .collectLatest(
                    MonthlyIncomeViewModelOnCallQueryOccupationClosure1x1(
                        viewModel,
                        onLoadingValueChange,
                        onFailureWithDialog
                    )
                )
        } else
            viewModel.queryOccupationUseCase(pkUser.toInt(), user, idBrand, idUserRequest)
                .collectLatest(
                    MonthlyIncomeViewModelOnCallQueryOccupationClosure1x1(
                        viewModel,
                        onLoadingValueChange,
                        onFailureWithDialog
                    )
                )
    }
}
