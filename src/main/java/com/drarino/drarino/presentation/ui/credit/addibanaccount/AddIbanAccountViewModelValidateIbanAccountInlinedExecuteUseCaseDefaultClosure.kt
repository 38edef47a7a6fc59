/*
 * Runs the IBAN account validation query after two checks. If the base view model observes the
 * token and the stored auth token is empty, it goes to sign-in and stops. If connection checking
 * is on and there is no network access, it stops without showing anything. Otherwise it shows a
 * loading message and collects the query's results with a validate-result closure.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AddIbanAccountViewModelValidateIbanAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: AddIbanAccountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token flow emits once.
            val loggedToken = baseViewModel.preferences.authToken.first()
            if (loggedToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            // The comment says that if there are network problems, the query must not be made.
            return // Si hay problemas de red no debe hacer la consulta
        }
        model.uiState = model.uiState.copy(loading = Pair(true, R.string.iban_account_loading))
        // All copies of the Costa Rica IBAN prefix are removed, then one is added in front, so
        // typed input with or without it ends the same. For a prefix P, both P123 and 123 become
        // P123. A null identification or user becomes an empty string, and a null brand id becomes
        // 0. collectLatest cancels a handler that is still running when a newer result arrives.
        model.queryValidateBankAccountUseCase(
            Brand.CostaRica.iban + model.uiState.accountNumber.replace(
                Brand.CostaRica.iban,
                ""
            ),
            model.identification ?: "",
            model.queryType,
            model.user ?: "",
            model.idBrand ?: 0,
        ).collectLatest(AddIbanAccountViewModelValidateIbanAccountClosure1x1(model))
    }
}
