/*
 * Handles a Message result from the user-exists check by reading its message as optional UserData,
 * storing the user's brand and key on the view model, then starting the password reset.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: RequestForgotPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The cast throws if result is not a Message or if the message is a non-null value of
        // another type; a null message is accepted.
        val userData = (result as DrarinoResult.Message).message as UserData?

        viewModel.idBrand = userData?.idBrand ?: Brand.Default.id
        // With no user data, pkUser becomes an empty string; both fields are set before
        // onResetPassword runs.
        viewModel.pkUser = userData?.pkUser ?: ""

        viewModel.onResetPassword()
    }
}
