/*
 * Reacts to a biometric prompt error by ignoring its code and message and calling the home view
 * model's error handler.
 */
package com.drarino.drarino.presentation.ui.home

internal class HomeViewModelOnShowBiometricPromptForDecryptionClosure2x1(private val homeViewModel: HomeViewModel) : 
    Function2<Int, CharSequence, Unit> {
    
    override fun invoke(errorCode: Int, errorMessage: CharSequence): Unit {
        homeViewModel.biometricPromptError()
    }
}
