/*
 * Guards a credit-steps query, then runs it. If shouldObserveToken is set and the stored auth
 * token is empty, it navigates to sign-in on Main and stops. If checkConnection is set and there
 * is no network, it stops with no UI change. Otherwise it queries screen config with
 * CreditViewModel's identifiers.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CreditViewModelQueryCreditStepsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val creditModel: CreditViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(baseViewModel) {
            if (shouldObserveToken) {
                // first() reads only the token's current value and does not keep observing it.
                if (preferences.authToken.first().isEmpty()) {
                    withContext(Dispatchers.Main) {
                        popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                    }
                    return
                }
            }
            if (checkConnection && !connectivity.hasNetworkAccess()) {
                return
            }
            creditModel.queryScreenConfigUseCase
                .invoke(
                    creditModel.pkUser,
                    creditModel.email,
                    idBrand = creditModel.idBrand.toInt(),
                    idUserRequest = creditModel.idUserRequest
                ).collectLatest(CreditViewModelQueryCreditStepsClosure1x1(creditModel))
        }
    }
}
