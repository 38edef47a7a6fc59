/*
 * Forwards each contact-info result to the view model, and only when the result is a Success, by
 * switching to the main dispatcher and running ContactInfoOnSuccess.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ContactInfoCollector(private val viewModel: RegisteredUserOtpViewModel) {
    suspend operator fun invoke(result: DrarinoResult<CountryContact>) {
        // Results of any other kind are dropped, and nothing reaches the view model.
        if (result is DrarinoResult.Success)
            withContext(Dispatchers.Main) { ContactInfoOnSuccess(result, viewModel)() }
    }
}
