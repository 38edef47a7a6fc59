/*
 * Dispatches one country-list result to its handler, switching to the main dispatcher first so
 * that view-model state and the loading callback are updated on the UI thread.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun collectCountryResult(
    result: DrarinoResult<CountryList>,
    viewModel: SignUpPersonalDataViewModel,
    onLoadingValueChange: (Boolean) -> Unit
) {
    if (result is DrarinoResult.Success)
        withContext(Dispatchers.Main) {
            handleCountrySuccess(result, viewModel, onLoadingValueChange)
        }

    // A failure with error code 403 matches no branch, so loading and the stored countries are
    // left unchanged.
    if (result is DrarinoResult.Failure && result.httpError.errorCode != 403)
        withContext(Dispatchers.Main) {
            handleCountryFailure(result, viewModel, onLoadingValueChange)
        }

    if (result is DrarinoResult.Loading)
        withContext(Dispatchers.Main) {
            showLoading(onLoadingValueChange)
        }
}
