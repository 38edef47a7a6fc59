package com.drarino.drarino.presentation.ui.login.signup.idverification

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

/**
 * Failure handler for the token refresh; it only reads the HTTP error of the failed result.
 */
class SignUpIdVerificationViewModelOnRefreshTokenInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws ClassCastException if this is ever given a non-Failure result; the httpError
     * value is read and then dropped.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
    }
}
