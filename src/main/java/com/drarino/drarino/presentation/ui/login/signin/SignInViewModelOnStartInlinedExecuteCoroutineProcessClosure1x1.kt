/*
 * Suspend closure that rebuilds the sign-in UI state from values gathered earlier into
 * AtomicReferences. It fills the email from biometricUserEmail and empties the password.
 */
package com.drarino.drarino.presentation.ui.login.signin

import com.drarino.drarino.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class SignInViewModelOnStartInlinedExecuteCoroutineProcessClosure1x1(
        private val viewModel: SignInViewModel,
        private val userNameRef: AtomicReference<String?>,
        private val isBiometricActiveRef: AtomicReference<Boolean?>,
        private val toastIsVisibleRef: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * isBiometricActiveRef and toastIsVisibleRef must be set before invoke, because !! throws
     * NullPointerException on null. userNameRef may stay null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState =
                with(viewModel) {
                    // The same isBiometricActiveRef value drives both the initialized flag and the
                    // checkbox, so the two start out equal.
                    uiState.copy(
                            userEmail = biometricUserEmail,
                            userPassword = "",
                            passwordInputError = Pair(false, R.string.error_empty),
                            userName = userNameRef.get(),
                            isBiometricInitialized = isBiometricActiveRef.get()!!,
                            isBiometricActiveCheckBox = isBiometricActiveRef.get()!!,
                            toastIsVisible = toastIsVisibleRef.get()!!
                    )
                }
    }
}
