/*
 * A suspend lambda that takes a coroutine scope and puts two checks in front of the country query.
 * The first check needs an auth token and the second optionally needs network access. If both
 * pass, it collects the query's flow into a follow-on closure built with the same user, brand,
 * single-call flag and next call.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

// Queries the smart account countries, sending the user to sign-in when there is no auth token
class SourceIncomeViewModelCallQueryCountryUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SourceIncomeViewModel,
    private val user: String,
    private val idBrand: Int,
    private val isSingleCall: Boolean,
    private val nextCall: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // Only the first value from the token flow is read, and an empty token ends the run.
            if (baseViewModel.preferences.authToken.first().isEmpty()) {
                // Navigation is switched onto the main dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }

                // Returning here skips the network check and the query.
                return
            }
        }

        // When checkConnection is false, network access is not checked. Without access, the run
        // ends with no dialog and no loading change.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // collectLatest hands each emission to the follow-on closure, cancelling the handling of
        // an earlier one when a newer one arrives.
        viewModel.queryCountrySmartUseCase.invoke(user, idBrand).collectLatest(
            SourceIncomeViewModelCallQueryCountryUseCaseClosure2x1(viewModel, isSingleCall, nextCall, user, idBrand)
        )
    }
}
