/*
 * Acts as a suspend callback for a contact-info result: a success is handed, with the view model,
 * to a closure run on the main dispatcher. Loading and failure results are dropped without any UI
 * change.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the contact info result; only a success is acted on.
 */
internal class SignUpViewModelGetContactInfoClosure1x1(
    private val viewModel: SignUpViewModel
) : suspend (DrarinoResult<CountryContact>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<CountryContact>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SignUpViewModelGetContactInfoInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel)
            )
        }
    }
}
