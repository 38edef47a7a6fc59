/*
 * Handles a failed user-exists result by calling cognitoError on the sign-in view model.
 */
package com.drarino.drarino.presentation.ui.login.signin

import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class SignInViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: SignInViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Failure).httpError
        model.cognitoError()
    }
}
