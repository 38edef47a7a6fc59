/*
 * Reads the first value of the stored auth token flow, and if the token is empty it runs a block
 * built from baseViewModel on the main dispatcher and stops. Otherwise it asks the password
 * validation helper to check the password structure, either unconditionally or only when
 * connectivity reports network access.
 */
package com.drarino.drarino.presentation.ui.login.signup.password

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** Validates the password structure, after checking the stored auth token and, if asked, network access. */
class SignUpPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpPasswordViewModel,
    private val idBrand: Int,
    private val pkUser: Int,
    private val user: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When the token is observed, stop early if no auth token is stored
        if (baseViewModel.shouldObserveToken) {
            // first() takes only the current stored value and does not keep observing the flow.
            val storedToken = baseViewModel.preferences.authToken.first()
            if (storedToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    SignUpPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                // Returning here skips validation whatever checkConnection says.
                return
            }
        }
        if (checkConnection) {
            // Without network access nothing happens: no request and no callback.
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                viewModel.passwordValidationHelper.getValidatePasswordStructure(
                    idBrand = idBrand,
                    pkUser = pkUser,
                    email = user
                )
            }
        } else {
            // Both branches pass the same arguments, with user sent as the email.
            viewModel.passwordValidationHelper.getValidatePasswordStructure(
                idBrand = idBrand,
                pkUser = pkUser,
                email = user
            )
        }
    }
}
