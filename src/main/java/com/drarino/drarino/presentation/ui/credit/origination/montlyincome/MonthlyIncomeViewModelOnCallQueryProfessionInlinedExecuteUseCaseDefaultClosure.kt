/*
 * Runs the profession query for the monthly income screen inside a coroutine, after two guards. If
 * the base view model observes the token and the first stored auth token value is empty, it moves
 * to the sign-in route on the main dispatcher and stops. If checkConnection is set and there is no
 * network access, it stops as well. Otherwise it calls queryProfessionsUseCase and passes each
 * emission to MonthlyIncomeViewModelOnCallQueryProfessionClosure1x1.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest

class MonthlyIncomeViewModelOnCallQueryProfessionInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: MonthlyIncomeViewModel,
    private val pkUser: String,
    private val user: String,
    private val idBrand: Int,
    private val idUserRequest: Int,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters?) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored auth token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first()
                .isEmpty()
        ) {
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(
                    Screen.SignInScreen.route,
                    Screen.SignInScreen.route,
                )
            }
            return
        }

        // This return makes no loading or failure callback, so the screen gets no notice of being
        // offline.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // pkUser.toInt() throws NumberFormatException when pkUser is not a decimal integer.
        // collectLatest cancels the handler still running for an earlier emission once a newer one
        // arrives.
        viewModel
            .queryProfessionsUseCase(
                pkUser.toInt(),
                user,
                idBrand,
                idUserRequest,
            )
            .collectLatest(
                MonthlyIncomeViewModelOnCallQueryProfessionClosure1x1(
                    viewModel,
                    onLoadingValueChange,
                    onFailureWithDialog,
                ),
            )
    }
}
