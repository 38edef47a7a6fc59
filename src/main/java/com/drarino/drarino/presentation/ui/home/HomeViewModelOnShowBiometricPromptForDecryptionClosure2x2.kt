/*
 * Runs after a successful biometric authentication, picks a session timeout and starts the view
 * model's session countdown with it. The configured timeSesion value wins when both the
 * configuration version and its nested configuration are present. Otherwise the brand decides the
 * fallback.
 */
package com.drarino.drarino.presentation.ui.home

import androidx.biometric.BiometricPrompt

import com.drarino.data.util.catalog.Brand

internal class HomeViewModelOnShowBiometricPromptForDecryptionClosure2x2(private val homeViewModel: HomeViewModel) : 
    Function1<BiometricPrompt.AuthenticationResult, Unit> {
    
    override fun invoke(authResult: BiometricPrompt.AuthenticationResult): Unit {
        var sessionTimeout: Int
        
        homeViewModel.uiState.configurationVersion?.let { config ->
            config.configuracionVersion?.timeSesion?.let { timeSession ->
                sessionTimeout = timeSession
            } ?: run {
                // If idBrand is not a number, toIntOrNull gives null, which never equals the
                // CostaRica id, so "abc" leads to 180000. A matching id leads to 60000.
                sessionTimeout = if (homeViewModel.uiState.idBrand.toIntOrNull() == Brand.CostaRica.id) {
                    60000
                } else {
                    180000
                }
            }
        } ?: run {
            sessionTimeout = if (homeViewModel.uiState.idBrand.toIntOrNull() == Brand.CostaRica.id) {
                60000
            } else {
                180000
            }
        }
        
        homeViewModel.startSessionCountdownTimer(sessionTimeout)
    }
}
