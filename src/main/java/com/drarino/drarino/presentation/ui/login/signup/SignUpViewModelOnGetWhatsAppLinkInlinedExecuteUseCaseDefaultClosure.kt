/*
 * Runs as the coroutine body that loads the WhatsApp contact link for sign-up. When the base view
 * model asks for it, the body first requires a stored auth token and otherwise sends the user to
 * sign-in. It can then require network access. Only after both checks does it collect the
 * country-contact query and pass each result to the view model's link handler.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.drarino.data.util.catalog.Brand
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Observes WhatsApp link data.
 */
class SignUpViewModelOnGetWhatsAppLinkInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkInternetConnection: Boolean,
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            // An empty token ends the run right after navigating, so the query never starts.
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        if (checkInternetConnection) {
            val shouldNavigate = baseViewModel.connectivity.hasNetworkAccess()
            // Without network access the body returns quietly, with no loading or error event.
            if (!shouldNavigate) return
        }
        // collectLatest drops handling of an older result once a newer one arrives; a null idBrand
        // falls back to the default brand id.
        viewModel.queryCountryContactUseCase.invoke("guest_user", viewModel.idBrand ?: Brand.Default.id)
            .collectLatest { result ->
                viewModel.onWhatsAppLinkResult(result = result)
            }
    }
}
