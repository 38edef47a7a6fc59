/*
 * Saves the account number entered on the credit origination screen through the view model's
 * mutationSaveSinpeAccountUseCase and reacts to the resulting flow. When the base view model
 * observes the token, an empty stored token sends the user to sign-in and nothing is saved. When
 * checkConnection is set, the save is skipped without network access. The flow is collected by
 * IbanAccountViewModelOnSaveIbanAccountClosure1x1, which receives the loading, next-step, helper
 * and failure-dialog callbacks held here.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class IbanAccountViewModelOnSaveIbanAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: IbanAccountViewModel,
    private val user: String,
    private val onLoadingValueChange: (loading: Boolean) -> Unit,
    private val nextStepAction: () -> Unit,
    private val saveCreditStepsHelper: SaveCreditStepsHelper,
    private val onFailureWithDialog: (isFromInternet: Boolean, parameters: DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is read only when shouldObserveToken is true; otherwise the save goes ahead
        // with no token check.
        if (baseViewModel.shouldObserveToken) {
            // Without a stored auth token the user is sent back to sign in
            if (baseViewModel.preferences.authToken.first().isEmpty()) {
                // Navigation runs on Dispatchers.Main, with the sign-in route passed for both
                // arguments.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route,
                    )
                }
                // Returning here means no save, no loading change and no dialog for this call.
                return
            }
        }

        // Both branches call the use case with identical arguments; only the optional network
        // check differs.
        val saveResult = if (!checkConnection) {
            // The IBAN is normalised by removing every occurrence of the Costa Rica prefix from
            // the typed number and then prepending one prefix, so input with or without the prefix
            // gives the same value. The currency id falls back to 0L when validateAccount, its
            // currency or the lookup is null, and the client name falls back to an empty string.
            viewModel.mutationSaveSinpeAccountUseCase.invoke(
                userId = user,
                brandId = viewModel.idBrand,
                identification = viewModel.identification,
                iban = Brand.CostaRica.iban + viewModel.uiState.accountNumber.replace(Brand.CostaRica.iban, ""),
                currencyId = viewModel.validateAccount?.currency
                    ?.let { getCurrencyFromId(it) }?.id ?: 0L,
                clientName = viewModel.validateAccount?.name ?: "",
                countryCode = Brand.CostaRica.countryCode,
                idAccount = null,
                option = null,
                email = user,
                isFavorite = false,
            )
        } else {
            // Without network access this returns silently: no loading signal and no error dialog
            // are raised.
            if (!baseViewModel.connectivity.hasNetworkAccess()) return

            viewModel.mutationSaveSinpeAccountUseCase.invoke(
                userId = user,
                brandId = viewModel.idBrand,
                identification = viewModel.identification,
                iban = Brand.CostaRica.iban + viewModel.uiState.accountNumber.replace(
                    Brand.CostaRica.iban,
                    ""
                ),
                currencyId = viewModel.validateAccount?.currency?.let { getCurrencyFromId(it) }?.id
                    ?: 0L,
                clientName = viewModel.validateAccount?.name ?: "",
                countryCode = Brand.CostaRica.countryCode,
                idAccount = null,
                option = null,
                email = user,
                isFavorite = false,
            )
        }
        // collectLatest cancels the handling of an earlier emission when a newer one arrives, so
        // only the latest result's handling runs to completion.
        saveResult.collectLatest(
            IbanAccountViewModelOnSaveIbanAccountClosure1x1(
                onLoadingValueChange,
                viewModel,
                user,
                nextStepAction,
                saveCreditStepsHelper,
                onFailureWithDialog
            )
        )
    }
}
