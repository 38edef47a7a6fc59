/*
 * Loads banks and regular expressions for CrosselingAccountViewModel. After the same empty-token
 * redirect to sign-in, it calls model.queryBanksAndRegularExpressionUseCase with the user values
 * and collects the resulting flow with a
 * CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsClosure1x1 built from model and
 * onFailureWithDialog. When checkConnection is true, a missing network ends the run before the use
 * case is called.
 */
package com.drarino.drarino.presentation.ui.credit.origination.account

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: CrosselingAccountViewModel,
    private val pkUser: Int,
    private val user: String,
    private val idBrand: Int,
    private val idUserRequest: Int,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty auth token means the session is gone: go back to sign-in.
        if (baseModel.shouldObserveToken && baseModel.preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) {
                baseModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }
        if (!checkConnection) {
            // collectLatest suspends until the flow completes, and it cancels the collector's work
            // on an older value when a newer one arrives.
            model.queryBanksAndRegularExpressionUseCase.invoke(pkUser, user, idBrand, idUserRequest)
                .collectLatest(
                    CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsClosure1x1(model, onFailureWithDialog)
                )
            return
        }
        // Returns without calling onFailureWithDialog, so no dialog is shown when there is no
        // network.
        if (!baseModel.connectivity.hasNetworkAccess()) return
        model.queryBanksAndRegularExpressionUseCase.invoke(pkUser, user, idBrand, idUserRequest)
            .collectLatest(
                CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsClosure1x1(model, onFailureWithDialog)
            )
    }
}
