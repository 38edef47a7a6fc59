/*
 * Runs the related-contacts phone query and feeds its results to the view model. If the base model
 * observes the token and no token is stored, it sends the user to sign-in and stops. If
 * checkConnection is set and there is no network, it returns without querying. Otherwise it
 * queries the contacts that have a phone number, with duplicates removed, and passes each emitted
 * result to relatedContactsResultHandler.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RelatedContactsQueryRunner(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: MyContactsTransferViewModel,
) {
    suspend fun run() {
        if (model.shouldObserveToken) {
            val currentToken = model.preferences.authToken.first()
            // No stored token: send the user back to sign-in instead of querying
            if(currentToken.isEmpty()) {
                // Navigation is switched to the main dispatcher because this suspend function may
                // run elsewhere.
                withContext(Dispatchers.Main) {
                    model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        if(checkConnection && !model.connectivity.hasNetworkAccess()) return
        // distinct compares whole contacts by equals, so two entries that share a phone number but
        // differ in another field are both sent.
        val listaTlfUnificada = viewModel.relatedContacts.distinct().filter { it.phoneNumber.isNotEmpty() }
        // collectLatest cancels the handling of an earlier emission when a newer one arrives.
        viewModel.queryRelatedContactsByPhoneUseCase(viewModel.user, viewModel.idBrand, listaTlfUnificada)
            .collectLatest(relatedContactsResultHandler(viewModel))
    }
}
