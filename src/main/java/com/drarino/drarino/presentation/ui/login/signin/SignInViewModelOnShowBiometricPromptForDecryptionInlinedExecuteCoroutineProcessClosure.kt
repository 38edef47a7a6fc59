/*
 * Suspend closure that loads the stored password vector and then shows the decryption prompt. It
 * waits for the first value from userPasswordVector and stores it in vectorRef. Only after that
 * does it switch to the main dispatcher to build and run BiometricPromptDecryptionAction.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignInViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure(
        private val vectorRef: AtomicReference<ByteArray?>,
        private val viewModel: SignInViewModel,
        @Suppress("UNUSED_PARAMETER") sameViewModel: SignInViewModel,
        private val decryptionVectorRef: AtomicReference<ByteArray?>,
        private val fragmentActivity: FragmentActivity,
        private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until the flow emits once, so the prompt is never shown before this
        // value is stored.
        vectorRef.set(viewModel.dataStorePreferences.userPasswordVector.first())
        withContext(Dispatchers.Main) {
            // The action reads its vector from decryptionVectorRef at the moment the prompt is
            // shown. It runs on Main because showing the prompt and writing uiState happen there.
            BiometricPromptDecryptionAction(
                            viewModel,
                            decryptionVectorRef,
                            fragmentActivity,
                            context
                    )
                    .invoke()
        }
    }
}
