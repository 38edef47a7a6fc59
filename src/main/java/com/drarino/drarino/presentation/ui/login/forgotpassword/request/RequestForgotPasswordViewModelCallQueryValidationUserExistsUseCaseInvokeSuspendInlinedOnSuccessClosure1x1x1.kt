/*
 * Handles a Success result from the user-exists check by reading its data as optional UserData,
 * storing the user's brand and key on the view model, then starting the password reset.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: RequestForgotPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The cast throws if result is not a Success or if its data is a non-null value of another
        // type; null data is accepted.
        val successData = (result as DrarinoResult.Success<*>).data as UserData?

        viewModel.idBrand = successData?.idBrand ?: Brand.Default.id
        // Without data, idBrand takes the default brand id and pkUser an empty string, so
        // onResetPassword always sees both fields set.
        viewModel.pkUser = successData?.pkUser ?: ""

        viewModel.onResetPassword()
    }
}
