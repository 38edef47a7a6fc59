/*
 * Runs as a coroutine body in two ordered steps. It first reads the stored user password vector
 * into the caller-supplied initializationVector reference. It then switches to the main dispatcher
 * and runs the follow-up closure with the view model, decryptionVector and activity. Because the
 * value sits in an AtomicReference, the caller keeps a handle to it after this body finishes.
 */
package com.drarino.drarino.presentation.ui.visa.card

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Loads the stored password vector, then continues with the decryption prompt on the main thread.
class VisaCardViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure(
    private val initializationVector: AtomicReference<ByteArray?>,
    private val viewModel: VisaCardViewModel,
    private val decryptionVector: AtomicReference<ByteArray?>,
    private val fragmentActivity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until the flow emits once and then stops collecting, so only the
        // current stored value is taken, and that value may be null.
        initializationVector.set(viewModel.dataStorePreferences.userPasswordVector.first())
        // The vector is set before this switch, so the main-thread step starts only after the read
        // has completed.
        withContext(
            Dispatchers.Main,
            VisaCardViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure1x1(
                viewModel,
                decryptionVector,
                fragmentActivity
            )
        )
    }
}
