/*
 * Runs the list-account query as a coroutine body, with an optional token check and an optional
 * connectivity check first. When the base view model observes the token and the stored auth token
 * is empty, it navigates to the sign-in route on the main dispatcher and stops. Otherwise the
 * query use case is called with the account fields and the fixed tag "CROSSELING". Its flow is
 * collected into a result closure that receives the loading, last-call, success, finish and
 * failure callbacks.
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

class CrosselingAccountViewModelOnCallQueryListSinpeAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CrosselingAccountViewModel,
    private val user: String,
    private val idBrand: Int,
    private val identification: String,
    private val country: String,
    private val idAccount: Long,
    private val accountNumber: String,
    private val isFavorite: Boolean,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val isLastCall: Boolean,
    private val onSuccess: Any.() -> Unit,
    private val onFinish: () -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token check only happens when shouldObserveToken is true. Here first() suspends
        // until the token flow emits one value, then reads only that value.
        if (baseViewModel.shouldObserveToken) {
            // No stored token: return to the sign-in screen
            if (baseViewModel.preferences.authToken.first().isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        // With checkConnection false, network access is never checked and the query starts at
        // once.
        if (!checkConnection) {
            viewModel.queryListSinpeAccountUseCase.invoke(
                user,
                idBrand,
                identification,
                country,
                idAccount,
                accountNumber,
                isFavorite,
                "CROSSELING"
            ).collectLatest(
                CrosselingAccountViewModelOnCallQueryListSinpeAccountClosure2x1(
                    onLoadingValueChange,
                    isLastCall, onSuccess,
                    viewModel, onFinish, onFailureWithDialog
                )
            )
            // This return stops the connection-checked path below from running a second identical
            // query.
            return
        }
        // With checkConnection true and no network access, the coroutine ends silently: no query
        // runs, the loading state is not changed and no callback fires.
        if (baseViewModel.connectivity.hasNetworkAccess().not()) return
        // collectLatest cancels the closure still handling an earlier emission when a newer one
        // arrives, so only the latest result is sure to be handled to the end.
        viewModel.queryListSinpeAccountUseCase.invoke(
            user,
            idBrand,
            identification,
            country,
            idAccount,
            accountNumber,
            isFavorite,
            "CROSSELING"
        ).collectLatest(
            CrosselingAccountViewModelOnCallQueryListSinpeAccountClosure2x1(
                onLoadingValueChange,
                isLastCall, onSuccess,
                viewModel, onFinish, onFailureWithDialog
            )
        )
    }
}
