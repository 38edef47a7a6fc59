/*
 * Runs the banks and regular-expressions query for the given user and brand identifiers and
 * collects its result flow with the matching result handler. Before the query, an observed but
 * empty auth token sends the app back to sign-in. When checkConnection is set, missing network
 * access ends the call silently. The class is a suspend function of a CoroutineScope, so it can be
 * passed as a coroutine body.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Loads banks and regular-expression data from the data source.
 */
class CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CreditCrosselingBankViewModel,
    private val pkUser: Int,
    private val user: String,
    private val idBrand: Int,
    private val idUserRequest: Int,
    private val onFailureWithDialog: (DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Executes the banks and regular-expressions query and processes the emitted result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The token is read only when the base model asks for it; otherwise preferences are not
        // touched.
        if (baseModel.shouldObserveToken) {
            // first() suspends until the token flow emits once and keeps just that value, so later
            // token changes do not affect this call.
            val token = baseModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // Navigation switches to the main dispatcher, and the sign-in route is passed
                    // as both arguments.
                    baseModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                // Returning here means no query runs and no dialog is shown.
                return
            }
        }

        // When checkConnection is false, the connectivity check is skipped; both paths collect the
        // same flow with the same handler.
        if (checkConnection) {
            if (!baseModel.connectivity.hasNetworkAccess()) {
                // With no network, nothing is queried, shown or navigated.
                return
            }

            // collectLatest cancels a handler still running for an older emission when a new one
            // arrives, so only the latest result is fully applied.
            viewModel.queryBanksAndRegularExpressionUseCase.invoke(
                pkUser,
                user,
                idBrand,
                idUserRequest,
            ).collectLatest(
                CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsClosure1x1(
                    viewModel,
                    onFailureWithDialog,
                ),
            )

            // This return keeps the unconditional query below from running a second time.
            return
        }

        viewModel.queryBanksAndRegularExpressionUseCase.invoke(
            pkUser,
            user,
            idBrand,
            idUserRequest,
        ).collectLatest(
            CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsClosure1x1(
                viewModel,
                onFailureWithDialog,
            ),
        )
    }
}
