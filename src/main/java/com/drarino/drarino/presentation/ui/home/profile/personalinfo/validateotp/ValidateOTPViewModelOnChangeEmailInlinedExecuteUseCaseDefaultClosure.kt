/*
 * Runs the change-email use case as a suspending block, with all of its arguments captured in the
 * constructor. When the base model observes the session token, that check comes first. A
 * connectivity gate follows, applied only when checkConnection is true. Each result of the use
 * case's flow is then handed to the view model's processChangeEmailResult.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ValidateOTPViewModelOnChangeEmailInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ValidateOTPViewModel,
    private val idClient: Int,
    private val pkUser: Int,
    private val identification: String,
    private val email: String,
    private val registerId: Int,
    private val changeUser: Boolean,
    private val user: String,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty session token skips the use case and is handled on the main thread
        if (model.shouldObserveToken && model.preferences.authToken.first().isEmpty()) {
            // The object built from model is the block that runs on Dispatchers.Main, and the
            // method then returns without starting the use case.
            withContext(
                Dispatchers.Main,
                ValidateOTPViewModelOnChangeEmailInlinedExecuteUseCaseDefaultClosure1x1(model)
            )
            return
        }
        // With checkConnection false, the use case runs without asking about network access.
        // collectLatest cancels the handling of a result that is still in progress once a newer
        // one arrives.
        if (!checkConnection) {
            return viewModel.mutationChangeEmailUseCase(
                idClient,
                pkUser,
                identification,
                email,
                registerId,
                changeUser,
                user,
                idBrand
            ).collectLatest { result ->
                viewModel.processChangeEmailResult(result)
            }
        }
        // When the check is requested and there is no network, the call ends quietly and the view
        // model receives no result.
        if (!model.connectivity.hasNetworkAccess()) return
        return viewModel.mutationChangeEmailUseCase(
            idClient,
            pkUser,
            identification,
            email,
            registerId,
            changeUser,
            user,
            idBrand
        ).collectLatest { result ->
            viewModel.processChangeEmailResult(result)
        }
    }
}
