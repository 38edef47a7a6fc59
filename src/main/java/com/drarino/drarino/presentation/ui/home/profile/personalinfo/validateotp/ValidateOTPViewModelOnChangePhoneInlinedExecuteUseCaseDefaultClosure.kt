/*
 * Runs the change-phone use case as a suspending block, with its arguments captured at
 * construction. The token check runs first and stops everything else when it fails. After it comes
 * an optional connectivity gate. Each result that the use case's flow emits is passed to
 * processChangePhoneResult.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ValidateOTPViewModelOnChangePhoneInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ValidateOTPViewModel,
    private val identification: String,
    private val phone: String,
    private val countryCode: String,
    private val pkUser: String,
    private val idBrand: Int,
    private val user: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a session token the user is sent back to sign-in
        if (model.shouldObserveToken && model.preferences.authToken.first().isEmpty()) {
            // The navigation runs on Dispatchers.Main, and the use case is never started on this
            // path.
            withContext(Dispatchers.Main) {
                model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }
        // With checkConnection false, the mutation runs without a network check. collectLatest
        // cancels the handling of an older result once a newer one is emitted.
        if (!checkConnection) {
            return viewModel.mutationChangePhoneUseCase(
                identification,
                phone,
                countryCode,
                pkUser,
                idBrand,
                user
            ).collectLatest { result ->
                viewModel.processChangePhoneResult(result)
            }
        }
        // If the check is enabled and there is no network, the method returns without calling the
        // use case or reporting anything to the view model.
        if (!model.connectivity.hasNetworkAccess()) return
        return viewModel.mutationChangePhoneUseCase(
            identification,
            phone,
            countryCode,
            pkUser,
            idBrand,
            user
        ).collectLatest { result ->
            viewModel.processChangePhoneResult(result)
        }
    }
}
