/*
 * Ends a failed country fetch by hiding loading and clearing the view model's stored countries.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.util.DrarinoResult

fun handleCountryFailure(
    result: DrarinoResult<CountryList>,
    viewModel: SignUpPersonalDataViewModel,
    onLoadingValueChange: (Boolean) -> Unit
) {
    // This cast throws unless the caller passes a Failure.
    val httpErrorData = (result as DrarinoResult.Failure).httpError
    onLoadingValueChange(false)
    viewModel.onSuccessCountry = null
}
