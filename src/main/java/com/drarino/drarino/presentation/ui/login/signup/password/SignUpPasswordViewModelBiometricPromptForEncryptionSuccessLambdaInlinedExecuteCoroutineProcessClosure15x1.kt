/*
 * Once a biometric prompt has produced a cipher, this suspend function object stores the sign-up
 * user's email and name in the view model's data store preferences. It stores the password through
 * that cipher and turns biometrics on. Last, it reports success.
 */
package com.drarino.drarino.presentation.ui.login.signup.password

import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignUpPasswordViewModelBiometricPromptForEncryptionSuccessLambdaInlinedExecuteCoroutineProcessClosure15x1(
    private val viewModel: SignUpPasswordViewModel,
    private val userEmail : String,
    private val userName : String,
    private val userPassword : String,
    private val cipher: Cipher,
    // receiver of the inlined coroutine process helper; the body does not need it
    processOwner: SignUpPasswordViewModel,
    private val onNextStep: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke( scope: CoroutineScope ) {
        viewModel.dataStorePreferences.setUserEmail( userEmail )
        viewModel.dataStorePreferences.setUserName( userName )
        viewModel.dataStorePreferences.setUserPassword( userPassword, cipher )
        viewModel.dataStorePreferences.isBiometricsEnabled( true )

        // showBiometricSuccess runs on the main dispatcher, and only after all four preference
        // writes have returned; it receives onNextStep to call.
        withContext( Dispatchers.Main ){
            viewModel.showBiometricSuccess( onNextStep )
        }
    }

}
