/*
 * Checks two guards, then starts the IBAN account save. If token observation is on and the stored
 * auth token is empty, the user is sent to sign-in on Main. If a connectivity check is requested
 * and there is no network, the call ends silently. Otherwise the use case's result flow is
 * collected with a handler bound to the view model.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class AddIbanAccountViewModelSaveIbanAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: AddIbanAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a session token the user is sent back to sign-in
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }
        if (checkConnection && baseViewModel.connectivity.hasNetworkAccess().not()) {
            return
        }
        // The IBAN is the country prefix plus the entered number with every copy of that prefix
        // removed, so with prefix P both "P123" and "123" give "P123". A missing currency gives id
        // 0. collectLatest cancels handling of an older emission when a newer one arrives.
        viewModel.mutationSaveSinpeAccountUseCase(
            userId = viewModel.user ?: "",
            brandId = viewModel.idBrand ?: Brand.CostaRica.id,
            identification = viewModel.identification ?: "",
            iban = "${Brand.CostaRica.iban}${viewModel.uiState.accountNumber.replace(Brand.CostaRica.iban, "")}",
            currencyId = viewModel.validateAccount?.currency?.let { getCurrencyFromId(it) }?.id ?: 0L,
            clientName = viewModel.validateAccount?.name ?: "",
            countryCode = Brand.CostaRica.countryCode,
            null,
            null,
            null,
            false,
        ).collectLatest(AddIbanAccountViewModelSaveIbanAccountClosure1x1(viewModel))
    }
}
