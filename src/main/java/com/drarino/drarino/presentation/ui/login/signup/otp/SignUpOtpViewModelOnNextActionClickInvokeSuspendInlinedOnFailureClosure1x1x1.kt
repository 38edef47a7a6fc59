/*
 * Reports a failed validation by calling onFailureWithDialog with false and a dialog whose message
 * is the HTTP error text and whose visibility state starts as shown.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class SignUpOtpViewModelOnNextActionClickInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onFailureWithDialog(
            false,
            DialogParameters(
                message = "${(result as DrarinoResult.Failure).httpError.error}",
                showDialog = mutableStateOf(true)
            )
        )
    }
}
