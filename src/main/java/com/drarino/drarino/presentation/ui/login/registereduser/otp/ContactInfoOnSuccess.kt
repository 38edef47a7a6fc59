/*
 * Stores the data from a successful CountryContact result in the view model through
 * setCountryContact.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult

class ContactInfoOnSuccess(
    private val result: DrarinoResult<CountryContact>,
    private val viewModel: RegisteredUserOtpViewModel
) {
    operator fun invoke() {
        viewModel.setCountryContact(
            (result as DrarinoResult.Success<CountryContact>).data
        )
    }
}
