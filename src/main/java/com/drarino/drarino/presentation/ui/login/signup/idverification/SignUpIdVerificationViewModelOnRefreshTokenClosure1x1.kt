/*
 * Implements the token-refresh callback as a suspend function object, so it can be passed wherever
 * a handler of a token result is expected; each branch switches to the main dispatcher before
 * acting.
 */
package com.drarino.drarino.presentation.ui.login.signup.idverification

import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Passes a refreshed SDK token on, or reports failures other than 403, on the main thread.
internal class SignUpIdVerificationViewModelOnRefreshTokenClosure1x1(
    private val injectNewToken: (String) -> Unit,
) : suspend (DrarinoResult<IxsafenToken>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<IxsafenToken>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // A missing result payload or missing SDK token is passed on as an empty string.
                injectNewToken(result.data?.sdkToken ?: "")
            }
        }
        // A 403 failure does nothing here.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
            // The failure closure is the block run on Main, carrying the failed result.
            withContext(
                Dispatchers.Main,
                SignUpIdVerificationViewModelOnRefreshTokenInvokeSuspendInlinedOnFailureClosure1x1x1(result),
            )
        }
    }
}
