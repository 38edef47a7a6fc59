/*
 * Runs as a suspend block that takes a CoroutineScope but never uses it, so all work happens in
 * the caller's coroutine. When shouldObserveToken is set, it first reads the stored auth token
 * once. If the token is empty, it hands control to a main-thread handler built from baseViewModel
 * and stops. Otherwise checkConnection decides whether network access must be confirmed before the
 * use-case flow is collected.
 */
package com.drarino.drarino.presentation.ui.login.signup.idverification

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Runs the Ixsafen initial-process mutation once the auth token check passes
 * and forwards every result to `ixsaFenTokenEvent`.
 */
class SignUpIdVerificationViewModelCallMutationIxsaFenInitialProcessInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpIdVerificationViewModel,
    private val names: String,
    private val lastNames: String,
    private val identification: String,
    private val applicationId: String,
    private val idBrand: Int,
    private val user: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value, so later token changes are not observed
            // here.
            baseViewModel.preferences.authToken.first().also { token ->
                if (token.isEmpty()) {
                    // The handler runs on the main dispatcher, and withContext suspends until it
                    // finishes.
                    withContext(
                        Dispatchers.Main,
                        SignUpIdVerificationViewModelCallMutationIxsaFenInitialProcessInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                    )
                    // Returning here means an empty token never reaches the mutation, so no result
                    // is emitted to ixsaFenTokenEvent.
                    return
                }
            }

        }
        // When checkConnection is true and there is no network access, neither branch runs and
        // nothing is emitted.
        if (!checkConnection) {
            // collectLatest cancels an emit that is still suspended when the next result arrives,
            // so a slow ixsaFenTokenEvent subscriber may only see the latest result.
            viewModel.mutationIxsaFenInitialProcessUseCase(
                names = names,
                lastNames = lastNames,
                identification = identification,
                applicationId = applicationId,
                brand = idBrand,
                user = user
            ).collectLatest { result ->
                viewModel.ixsaFenTokenEvent.emit(result)
            }
        } else if (baseViewModel.connectivity.hasNetworkAccess()) {
            // This is the same call with the same arguments as the branch above, so change both
            // together.
            viewModel.mutationIxsaFenInitialProcessUseCase(
                names = names,
                lastNames = lastNames,
                identification = identification,
                applicationId = applicationId,
                brand = idBrand,
                user = user
            ).collectLatest { result ->
                viewModel.ixsaFenTokenEvent.emit(result)
            }
        }
    }
}
