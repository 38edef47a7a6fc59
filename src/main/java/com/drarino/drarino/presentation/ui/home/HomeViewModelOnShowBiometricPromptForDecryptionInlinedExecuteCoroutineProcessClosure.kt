/*
 * Suspending step of the biometric decryption flow. It reads the stored user password vector,
 * keeps it in initialVector, then switches to the main dispatcher to run the follow-up block with
 * the view model, vectorRef and activity.
 */
package com.drarino.drarino.presentation.ui.home

import androidx.fragment.app.FragmentActivity

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class HomeViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure(
    private val initialVector: AtomicReference<ByteArray?>,
    private val homeViewModel: HomeViewModel,
    viewModel: HomeViewModel,
    private val vectorRef: AtomicReference<ByteArray?>,
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until the preference flow emits and then takes only that value, which
        // may be null.
        val preferenceVector: ByteArray? = homeViewModel.dataStorePreferences.userPasswordVector.first()
        // The vector is stored before the main-thread step starts, so anything reading
        // initialVector afterwards sees this value.
        initialVector.set(preferenceVector)
        
        withContext(
            Dispatchers.Main,
            HomeViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure1x1(
                homeViewModel, vectorRef, activity
            )
        )
    }
}
