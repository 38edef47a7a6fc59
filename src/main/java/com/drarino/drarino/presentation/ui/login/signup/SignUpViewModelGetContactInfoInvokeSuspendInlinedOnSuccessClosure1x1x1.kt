/*
 * Gives the view model the WhatsApp link from a successful country contact result, or an empty
 * string when the data or the link is null.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SignUpViewModelGetContactInfoInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val thisOnSuccess: DrarinoResult<CountryContact>,
    private val viewModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws a ClassCastException for any result that is not a Success.
        val data = (thisOnSuccess as DrarinoResult.Success<CountryContact>).data
        val whatsApp = data?.whatsappLink ?: ""
        viewModel.setWhatsAppLink(whatsApp)
    }
}
