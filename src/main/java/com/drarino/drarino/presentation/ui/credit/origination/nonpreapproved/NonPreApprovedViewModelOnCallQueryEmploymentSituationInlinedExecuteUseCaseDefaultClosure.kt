/*
 * Runs the employment-situation query for the view model. When the base view model observes
 * tokens, it first checks the stored auth token. When checkConnection is true, it then checks
 * network access. Only after those checks pass does it invoke the use case with the user
 * identifiers. It collects the resulting flow with a closure that routes each emission to the
 * loading and failure callbacks.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class NonPreApprovedViewModelOnCallQueryEmploymentSituationInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: NonPreApprovedViewModel,
    private val pkUser: Int,
    private val user: String,
    private val idBrand: Int,
    private val idUserRequest: Int,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseModel.shouldObserveToken) {
            // Suspends until the preferences flow emits, then takes that one token value.
            val currentToken = baseModel.preferences.authToken.first()
            // No stored auth token: send the user back to sign-in.
            if (currentToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // The sign-in route is passed both as the destination and as the route to pop.
                    baseModel.popAndNavigateTo(
                        Screen.SignInScreen.route, Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // With checkConnection false, the query runs without consulting connectivity.
        if (!checkConnection) {
            val result = model.queryEmploymentSituationUseCase.invoke(pkUser, user, idBrand, idUserRequest)
            result.collectLatest(
                NonPreApprovedViewModelOnCallQueryEmploymentSituationClosure1x1(
                    model, onLoadingValueChange, onFailureWithDialog
                )
            )
            return
        }

        // Without network access, it returns silently, so neither callback is called.
        if (!baseModel.connectivity.hasNetworkAccess()) return

        val result = model.queryEmploymentSituationUseCase.invoke(pkUser, user, idBrand, idUserRequest)
        // With collectLatest, handling of an emission is cancelled as soon as the flow emits a
        // newer result.
        result.collectLatest(
            NonPreApprovedViewModelOnCallQueryEmploymentSituationClosure1x1(
                model, onLoadingValueChange, onFailureWithDialog
            )
        )
    }
}
