/*
 * Runs after a biometric prompt succeeds with an encryption cipher. It saves the email, the
 * password encrypted with that cipher and a display name built from the user attributes, turns
 * biometrics on, then navigates home on the main thread.
 */
package com.drarino.drarino.presentation.ui.login.signin

import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the credentials (password encrypted with the cipher) and the user name, enables biometrics and goes home.
class SignInViewModelBiometricPromptForEncryptionSuccessLambdaLambdaInlinedExecuteCoroutineProcessClosure30x28x1(
    private val viewModel: SignInViewModel,
    private val cipher: Cipher,
    private val authUserAttribute: List<AuthUserAttribute>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            dataStorePreferences.setUserEmail(userEmail = uiState.userEmail)
            dataStorePreferences.setUserPassword(
                userPassword = uiState.userPassword,
                cipher = cipher
            )
            // The name is the trimmed name attribute, a space, then the trimmed middle-name
            // attribute; a missing attribute becomes empty, so a name of "Lee" with no middle name
            // is saved as "Lee ".
            dataStorePreferences.setUserName(
                (authUserAttribute!!.firstOrNull { attr ->
                    attr.key == AuthUserAttributeKey.name()
                }?.value?.trim() ?: "") + " " + (authUserAttribute!!.firstOrNull { attr ->
                    attr.key == AuthUserAttributeKey.middleName()
                }?.value?.trim() ?: "")
            )
            dataStorePreferences.isBiometricsEnabled(biometricEnabled = true)
            // Navigation runs only after every preference write above has returned.
            withContext(Dispatchers.Main) {
                navigateToHome()
            }
        }
    }
}
