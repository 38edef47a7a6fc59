/*
 * Handles a Message result by taking its payload as nullable UserData. It sets the locale from the
 * user's brand and stores contact info for that brand, then calls cognitoError.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class SignInViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: SignInViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if the result is not a Message or if a non-null payload is not UserData.
        val userData = (result as DrarinoResult.Message).message as UserData?

        model.updateLocale(
            context, userData?.idBrand ?: Brand.Default.id
        )

        // Unlike the locale call, this passes null through when there is no user data.
        model.setContactInfo(userData?.idBrand)
        model.cognitoError()
    }
}
