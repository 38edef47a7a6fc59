/*
 * Handles a message from the validate-user-exists query by passing the user's identification
 * string to the view model.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SmartViewModelCallQueryValidateUserExistsUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>, private val model: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null message or null strIdIdentification leaves the identification unchanged, while a
        // message that is not UserData throws on the cast.
        val message = (result as DrarinoResult.Message).message as UserData?
        message?.strIdIdentification?.let { model.onIdentificationChange(it) }
    }
}
