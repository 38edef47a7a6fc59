/*
 * Loads contact info for the fixed guest username and keeps its WhatsApp link both in the sign-in
 * UI state and in stored preferences. When the base view model observes the token, an empty stored
 * token leads to popAndNavigateTo with the sign-in route, and nothing is queried. Otherwise the
 * query flow is collected, and only Success results update state on the main dispatcher before the
 * link is persisted on IO.
 */
package com.drarino.drarino.presentation.ui.login.signin

import androidx.lifecycle.viewModelScope
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignInViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val signIn: SignInViewModel,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            // first() suspends until the token flow emits, then takes only that single value.
            val authToken = model.preferences.authToken.first()
            // No stored token: go back to the sign-in screen instead of querying
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    model.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        val flow =
            if (!checkConnection) signIn.queryCountryContactUseCase(
                username = "guest_user",
                idBrand = idBrand
            )
            else {
                // With the connection check enabled, having no network access ends the call with
                // no query and no state change.
                if (!model.connectivity.hasNetworkAccess()) return
                signIn.queryCountryContactUseCase(username = "guest_user", idBrand)
            }

        // collectLatest cancels the handling of an earlier emission if a newer one arrives first.
        flow.collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val data = result.data

                    // A null data or a null link becomes an empty string, both in the UI state and
                    // in the stored value.
                    signIn.uiState = signIn.uiState.copy(
                        whatsappLink = data?.whatsappLink ?: ""
                    )

                    signIn.viewModelScope.launch(Dispatchers.IO) {
                        val whatsappLink = data?.whatsappLink ?: ""

                        signIn.dataStorePreferences.setWhatsAppLink(
                            whatsappLink = whatsappLink
                        )
                    }
                }
            }
        }
    }
}
