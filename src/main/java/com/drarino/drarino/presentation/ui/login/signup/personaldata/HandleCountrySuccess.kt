/*
 * Stores a fetched country list in the view model, publishes its names to the UI state, signals
 * success and hides loading.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.domain.model.security.Country
import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.util.DrarinoResult

fun handleCountrySuccess(
    result: DrarinoResult<CountryList>,
    viewModel: SignUpPersonalDataViewModel,
    onLoadingValueChange: (Boolean) -> Unit
) {
    val countryList: CountryList? = (result as DrarinoResult.Success).data
    viewModel.onSuccessCountry = countryList

    val country = mutableListOf<String>()
    // A null list gives no names, and a missing description becomes an empty string, so indices
    // stay aligned with getCountry.
    countryList?.getCountry?.forEach { countryItem: Country ->
        country.add(countryItem.descriptionCountry ?: "")
    }
    viewModel.uiState = viewModel.uiState.copy(countryList = country)
    viewModel.emitBaseEvent(SignUpPersonalDataViewModel.BaseEvent.OnGetCountriesSuccess)
    onLoadingValueChange(false)
}
