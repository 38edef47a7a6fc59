/*
 * Runs the company lookup for an identification, brand and user as a suspend block taking a
 * coroutine scope. When the base view model observes the token, a stored auth token is required,
 * and without one the user is sent to sign-in instead. When checkConnection is set, missing
 * network access ends the call before the query. Each query's flow is collected with the 1x1
 * closure, and the form is validated afterwards.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**Executes the query get company use case with network and auth validation.*/
class OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInlinedExecuteUseCaseDefaultClosure (
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: OwnBusinessInPartnershipViewModel,
    private val identification: String,
    private val idBrand: Int,
    private val user: String,
) : suspend (CoroutineScope) -> Unit {
    /**Execute the command. An empty auth token sends the user back to sign in. */
    override suspend fun invoke(scope: CoroutineScope) {
        // When shouldObserveToken is false, the token check is skipped and only the connection
        // rule applies.
        if (baseViewModel.shouldObserveToken) {
            // first() reads one value from the token flow, suspending until it is emitted, and
            // keeps no subscription open.
            val token = baseViewModel.preferences.authToken.first()
            if (token.isNotEmpty()) {
                if (!checkConnection) {
                    viewModel.queryCompany(
                        identification = identification,
                        idBrand = idBrand,
                        user = user
                    ).collectLatest(OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseClosure1x1(viewModel))
                    // collectLatest returns only once the flow completes, so validation runs after
                    // the last result is handled; a new emission cancels handling of the one
                    // before.
                    viewModel.onValidateForm()
                } else {
                    // Without network access, the method returns quietly, with no query,
                    // validation or navigation.
                    if (!baseViewModel.connectivity.hasNetworkAccess()) return
                    viewModel.queryCompany(
                        identification = identification,
                        idBrand = idBrand,
                        user = user
                    ).collectLatest(OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseClosure1x1(viewModel))
                    viewModel.onValidateForm()
                }
            } else {
                // Navigation is switched to the main dispatcher because the caller's context may
                // not be main.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        route = Screen.SignInScreen.route,
                        popUpTo = Screen.SignInScreen.route
                    )
                }
            }
        } else {
            if (!checkConnection) {
                viewModel.queryCompany(
                    identification = identification,
                    idBrand = idBrand,
                    user = user
                ).collectLatest(OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseClosure1x1(viewModel))
                viewModel.onValidateForm()
            } else {
                if (!baseViewModel.connectivity.hasNetworkAccess()) return
                viewModel.queryCompany(
                    identification = identification,
                    idBrand = idBrand,
                    user = user
                ).collectLatest(OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseClosure1x1(viewModel))
                viewModel.onValidateForm()
            }
        }
    }
}
