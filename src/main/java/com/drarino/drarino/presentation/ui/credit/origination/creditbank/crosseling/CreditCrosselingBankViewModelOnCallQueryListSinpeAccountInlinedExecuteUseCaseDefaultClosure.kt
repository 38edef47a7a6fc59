/*
 * Runs the SINPE account query for the crosseling option and passes each emitted result to the
 * handler that updates the view model. It first checks the stored auth token when token
 * observation is on, and sends the user to sign-in if the token is empty. When checkConnection is
 * true, it also requires network access before querying. Both query paths build the same use-case
 * call and the same result handler.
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

class CreditCrosselingBankViewModelOnCallQueryListSinpeAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CreditCrosselingBankViewModel,
    private val user: String,
    private val idBrand: Int,
    private val identification: String,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onSuccess: () -> Unit,
    private val sinpeAccountId: Long?,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken) {
            // The token check runs only when shouldObserveToken is set. It reads just the first
            // value of the token flow.
            if (baseViewModel.preferences.authToken.first().isEmpty()){
                withContext(Dispatchers.Main){
                    // The sign-in route is passed as both arguments, so navigation lands on
                    // sign-in without leaving the current screen to return to.
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here skips the query entirely, so no loading reset or dialog follows.
                return
            }
        }


        // When checkConnection is false, the query runs without consulting connectivity at all.
        if (!checkConnection) {
            val queryListSinpeAccountFlow = with(viewModel) {
                // Only user, brand and identification vary between calls. Country, account id and
                // account number are fixed to empty or zero, and option is "CROSSELING".
                queryListSinpeAccountUseCase.invoke(
                    user = user,
                    idBrand = idBrand,
                    identification = identification,
                    country = "",
                    idAccount = 0,
                    accountNumber = "",
                    option = "CROSSELING"
                )
            }


            // collectLatest cancels the handling of an earlier emission when a newer one arrives,
            // so only the latest result's handler is sure to finish.
            queryListSinpeAccountFlow.collectLatest(
                CreditCrosselingBankViewModelOnCallQueryListSinpeAccountClosure1x1(
                    viewModel,
                    onLoadingValueChange,
                    onSuccess,
                    sinpeAccountId,
                    onFailureWithDialog
                )
            )

            return
        }

        // With checkConnection true and no network access, the method returns silently, without
        // changing the loading flag or showing a dialog.
        if (!baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        val queryListSinpeAccountFlow = with(viewModel) {
            queryListSinpeAccountUseCase.invoke(
                user = user,
                idBrand = idBrand,
                identification = identification,
                country = "",
                idAccount = 0,
                accountNumber = "",
                option = "CROSSELING"
            )
        }


        // This second path behaves the same as the first once connectivity has passed.
        queryListSinpeAccountFlow.collectLatest(
            CreditCrosselingBankViewModelOnCallQueryListSinpeAccountClosure1x1(
                viewModel,
                onLoadingValueChange,
                onSuccess,
                sinpeAccountId,
                onFailureWithDialog
            )
        )
    }
}
