/*
 * Runs one IBAN validation request for the view model: it checks the session token, then sends the
 * request if connectivity allows. If token observation is on, the first stored token is read. When
 * that token is empty, the user is sent to sign-in on the main dispatcher and nothing else runs.
 * Otherwise a loading message is set, the full IBAN is built and the validation use case's flow is
 * collected. When `checkConnection` is true and there is no network access, no branch runs, so
 * neither the message nor the request happens.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.catalog.BankAccountType
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class IbanAccountViewModelValidateIbanAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: IbanAccountViewModel,
    private val idBrandIban: AtomicReference<String?>,
    private val onFailure: (HttpError) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // `first()` takes only the current token value and stops collecting, so later token
            // changes do not affect this request.
            val token = baseViewModel.preferences.authToken.first()
            // Without a session token the user is sent back to sign in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        route = Screen.SignInScreen.route,
                        popUpTo = Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // With `checkConnection` false, the request is sent without asking connectivity at all.
        if (!checkConnection) {
            model.uiState = model.uiState.copy(
                messageState = Pair(false, R.string.iban_account_loading)
            )
            // Every occurrence of `Brand.CostaRica.iban` is stripped from the typed number, not
            // just a leading one, and the value in `idBrandIban` is put in front. For example, a
            // typed value of that text followed by "123" becomes the stored prefix followed by
            // "123".
            val fullIban =
                idBrandIban.get() + model.uiState.accountNumber.replace(Brand.CostaRica.iban, "")

            model
                .queryValidateBankAccountUseCase(
                    iban = fullIban,
                    identification = model.identification,
                    bankCode = BankAccountType.Credit.value,
                    user = model.email,
                    idBrand = model.idBrand
                )
                .collectLatest(
                    IbanAccountViewModelValidateIbanAccountClosure1x1(model, onFailure)
                )
        } else if (baseViewModel.connectivity.hasNetworkAccess()) {
            // This branch repeats the one above exactly, but is reached only when connectivity
            // checking is requested and network access is present.
            model.uiState = model.uiState.copy(
                messageState = Pair(false, R.string.iban_account_loading)
            )
            val fullIban =
                idBrandIban.get() + model.uiState.accountNumber.replace(Brand.CostaRica.iban, "")

            model
                .queryValidateBankAccountUseCase(
                    iban = fullIban,
                    identification = model.identification,
                    bankCode = BankAccountType.Credit.value,
                    user = model.email,
                    idBrand = model.idBrand
                )
                .collectLatest(
                    IbanAccountViewModelValidateIbanAccountClosure1x1(model, onFailure)
                )
        }
    }
}
