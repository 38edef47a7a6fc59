/*
 * Turns the SDK's result callbacks into calls on three lambdas passed in by the view model.
 */
package com.drarino.drarino.presentation.ui.login.signup.idverification

import androidx.compose.runtime.mutableStateOf
import com.drarino.shared.util.catalog.DialogParameters
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures

/**
 * Listener for Ixsafen SDK callbacks: reports completion, and on error disables
 * continuing and shows an error dialog.
 */
class SignUpIdVerificationViewModelOnOpenIxsaFenSDKClosure internal constructor(
    private val ixsaFenCompleted: () -> Unit,
    private val onContinueValueChanged: (Boolean) -> Unit,
    private val ixsaFenError: (DialogParameters) -> Unit,
    private val viewModel: SignUpIdVerificationViewModel
) : Ixsafen.IxsafenResultListener {

    /**
     * The exception's details are ignored, and the dialog always shows viewModel.ixsaFenError.
     */
    override fun onError(exception: IxsafenException) {
        onContinueValueChanged(false)

        // showDialog starts as a new mutableStateOf(true), so each error opens a dialog with its
        // own state.
        ixsaFenError(
            DialogParameters(
                showDialog = mutableStateOf(true),
                message = viewModel.ixsaFenError,
            )
        )
    }

    /**
     * The captures are not forwarded; only completion is signalled.
     */
    override fun userCompleted(captures: Captures) {
        ixsaFenCompleted()
    }

    override fun userExited(exitCode: ExitCode) {
    }
}
