/*
 * Runs after a biometric prompt succeeds: it reads the stored password decrypted with the prompt's
 * cipher, copies it into the view model's UI state, then starts sign-in.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Decrypts the stored password, puts it into the UI state and then signs in with Cognito.
class SignInViewModelBiometricPromptForDecryptionSuccessLambdaInlinedExecuteCoroutineProcessClosure37x1(
    private val userPassword: AtomicReference<String?>,
    private val viewModel: SignInViewModel,
    private val cipher: Cipher,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // first() suspends until the preferences flow emits, takes that one value and stops
            // collecting.
            userPassword.set(dataStorePreferences.getUserPassword(cipher).first())
            // The UI state is replaced on the main thread, and sign-in starts only after this
            // block returns.
            withContext(Dispatchers.Main) {
                uiState = uiState.copy(userPassword = userPassword.get()!!)
            }
            callCognitoSignIn(context)
        }
    }
}
