/*
 * Acts as the coroutine body that saves a bank account. When the base view model observes tokens,
 * it first checks for a stored auth token. If checkConnection is set, it then requires network
 * access. After that it calls the save use case with values from the view model's UI state. The
 * flow that comes back is collected by a handler that gets the user, identification, brand,
 * loading and dialog callbacks and the next-step pieces. Neither early return changes the loading
 * state or shows a dialog.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CreditCrosselingBankViewModelOnSaveBankAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CreditCrosselingBankViewModel,
    private val user: String,
    private val idBrand: Int,
    private val identification: String,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (withIcon: Boolean, dialogParameters: DialogParameters) -> Unit,
    private val nextStepAction: () -> Unit,
    private val saveCreditStepsHelper: SaveCreditStepsHelper
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored auth token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token flow emits, then uses only that first value.
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                // Navigation is switched to the main dispatcher because this body may be running
                // on another dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here skips the save completely, so no loading or failure callback
                // fires.
                return
            }
        }

        val flow = if (!checkConnection) {
            saveSinpeAccount()
        } else {
            // With checkConnection true and no network, the method returns without calling the use
            // case.
            if (!baseViewModel.connectivity.hasNetworkAccess()) {
                return
            }
            saveSinpeAccount()
        }
        // collectLatest cancels the handling of an earlier emission if a newer one arrives before
        // that handling finishes.
        flow.collectLatest(
            CreditCrosselingBankViewModelOnSaveBankAccountClosure1x1(
                viewModel,
                user,
                identification,
                idBrand,
                onLoadingValueChange,
                onFailureWithDialog,
                nextStepAction,
                saveCreditStepsHelper
            )
        )
    }

    /**
     * Reads uiState when the call is made. A missing bank gives an empty name and a null bank id,
     * and a type key such as "12" becomes 12 while "A1" becomes null. The user value is passed
     * twice.
     */
    private suspend fun saveSinpeAccount() =
        viewModel.mutationSaveSinpeAccountUseCase(
            user,
            idBrand,
            identification,
            viewModel.uiState.accountNumber,
            CurrencyType.Dollar.id,
            viewModel.uiState.bankSelected?.name ?: "",
            Brand.ElSalvador.countryCode,
            null,
            null,
            user,
            false,
            viewModel.uiState.bankSelected?.bankId,
            viewModel.uiState.accountTypeSelected?.key?.toIntOrNull()
        )
}
