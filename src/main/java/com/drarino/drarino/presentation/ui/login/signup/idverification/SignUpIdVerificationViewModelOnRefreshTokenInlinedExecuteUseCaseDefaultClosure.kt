/*
 * Uses the same token gate and connection choice as the initial-process closure, with two
 * differences: an empty token triggers navigation instead of a separate handler, and each result
 * goes through a collector object wrapping injectNewToken rather than an inline lambda. The
 * CoroutineScope argument is unused. The call suspends until the mutation flow completes or the
 * coroutine is cancelled.
 */
package com.drarino.drarino.presentation.ui.login.signup.idverification

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Runs the Ixsafen initial-process mutation once the auth token check passes
 * and hands the results to `injectNewToken`; an empty token sends the user to sign-in.
 */
class SignUpIdVerificationViewModelOnRefreshTokenInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpIdVerificationViewModel,
    private val names: String,
    private val lastNames: String,
    private val identification: String,
    private val applicationId: String,
    private val brand: Int,
    private val user: String,
    private val injectNewToken: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same guard and connection rules as the initial-process call, but results go to
     * injectNewToken instead of ixsaFenTokenEvent.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // Only the first emitted token is read, once per invocation.
            baseViewModel.preferences.authToken.first()
                .also { token ->
                    if (token.isEmpty())
                        // The braceless if covers the whole withContext(...).also { return }
                        // expression, so invoke returns early only for an empty token, after
                        // navigation on the main thread finishes.
                        withContext(Dispatchers.Main) {
                            baseViewModel.popAndNavigateTo(
                                popUpTo = Screen.SignInScreen.route,
                                route = Screen.SignInScreen.route
                            )
                        }.also { return }
                }
        }
        // If checkConnection is true and hasNetworkAccess() is false, the method returns without
        // calling the use case or injectNewToken.
        if (!checkConnection) {
            viewModel.mutationIxsaFenInitialProcessUseCase(
                names = names,
                lastNames = lastNames,
                identification = identification,
                applicationId = applicationId,
                brand = brand,
                user = user
            ).collectLatest(SignUpIdVerificationViewModelOnRefreshTokenClosure1x1(injectNewToken))
        } else if (baseViewModel.connectivity.hasNetworkAccess()) {
            // Each branch builds its own collector wrapping the same injectNewToken, and the
            // arguments match the branch above.
            viewModel.mutationIxsaFenInitialProcessUseCase(
                names = names,
                lastNames = lastNames,
                identification = identification,
                applicationId = applicationId,
                brand = brand,
                user = user
            ).collectLatest(SignUpIdVerificationViewModelOnRefreshTokenClosure1x1(injectNewToken))
        }
    }
}
