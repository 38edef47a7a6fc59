/*
 * Runs as a suspending block on a coroutine scope that may check the stored auth token and then
 * asks the sign-in view model to load contact info. When no brand id is given, the brand is looked
 * up from the country in the UI state. With checkConnection set, the load happens only when
 * network access is available; otherwise it always runs.
 */
package com.drarino.drarino.presentation.ui.login.signin

import com.drarino.data.util.catalog.Brand
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignInViewModelSetContactInfoInlinedExecuteUseCaseDefaultClosure(
    private val viewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val signInViewModel: SignInViewModel,
    private val idBrand: Int?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is read only when shouldObserveToken is set, and first() suspends until the
        // token flow emits.
        if (viewModel.shouldObserveToken) {
            // An empty token means there is no session; hand off on the main thread and stop here.
            val token = viewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    SignInViewModelSetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(viewModel),
                )
                return
            }
        }

        if (checkConnection) {
            // Without network access the load is skipped and nothing is reported.
            if (viewModel.connectivity.hasNetworkAccess()) {
                signInViewModel.getContactInfo(
                    idBrand
                        ?: Brand.Search.getIdBrandByCountryCode(signInViewModel.uiState.country),
                )
            }
        } else {
            signInViewModel.getContactInfo(
                idBrand
                    ?: Brand.Search.getIdBrandByCountryCode(signInViewModel.uiState.country),
            )
        }
    }
}
