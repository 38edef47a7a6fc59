/*
 * Packs a view model and a cipher into a suspend (CoroutineScope) -> Unit value that runs the
 * decrypt-then-sign-in step.
 */
package com.drarino.drarino.presentation.ui.visa.card

import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Reads the stored password with the unlocked cipher, then signs in on the main thread.
class VisaCardViewModelBiometricPromptForDecryptionSuccessLambdaInlinedExecuteCoroutineProcessClosure9x1(
    private val viewModel: VisaCardViewModel,
    private val cipher: Cipher,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // first() waits for a single emission, so the password is set before sign-in starts,
            // and it throws if the flow completes without emitting.
            password =
                dataStorePreferences.getUserPassword(cipher).first()

            withContext(Dispatchers.Main) {
                callCognitoSignIn()
            }
        }
    }
}
