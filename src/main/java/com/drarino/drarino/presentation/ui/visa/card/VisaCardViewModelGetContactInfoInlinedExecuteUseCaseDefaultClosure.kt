/*
 * Loads the country contact details for the visa card screen and mirrors the load into viewModel's
 * uiState and contactCountryInfo. It runs as a suspend function object given a CoroutineScope.
 * When model.shouldObserveToken is set, it first reads the stored auth token. On an empty token it
 * hands over to a main-dispatcher handler and makes no query. Otherwise the query flow, built from
 * the stored user name and idBrand, is collected with collectLatest. When checkConnection is true,
 * the query is skipped entirely if there is no network access.
 */
package com.drarino.drarino.presentation.ui.visa.card

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class VisaCardViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: VisaCardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every uiState write happens on Dispatchers.Main. Success stores the data and clears
        // loading, and Loading sets it. Under collectLatest, a newer emission cancels a
        // still-running call for the previous one.
        val collector: suspend (DrarinoResult<CountryContact>) -> Unit = {
            if (it is DrarinoResult.Success) withContext(Dispatchers.Main) {
                viewModel.contactCountryInfo = it.data
                viewModel.uiState = viewModel.uiState.copy(isLoading = false)
            }
            if (it is DrarinoResult.Failure) {
                // A 403 failure leaves isLoading unchanged, so a spinner set by an earlier Loading
                // stays on; any other code, for example 500, clears it.
                if (it.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
                    }
                }
            }
            if (it is DrarinoResult.Loading) withContext(Dispatchers.Main) {
                viewModel.uiState = viewModel.uiState.copy(isLoading = true)
            }
        }
        if (model.shouldObserveToken) {
            // first() reads the current token once rather than observing later changes.
            val tkn = model.preferences.authToken.first()
            // No session token: hand over to the main-thread handler and stop here
            if (tkn.isEmpty()) withContext(
                Dispatchers.Main,
                VisaCardViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(model)
            )
            else {
                if (!checkConnection) {
                    viewModel.queryCountryContactUseCase(
                        viewModel.dataStorePreferences.userName.first(),
                        viewModel.idBrand
                    ).collectLatest(collector)
                } else {
                    // Without network access nothing is queried and uiState keeps its previous
                    // value.
                    if (model.connectivity.hasNetworkAccess()) {
                        viewModel.queryCountryContactUseCase(
                            viewModel.dataStorePreferences.userName.first(),
                            viewModel.idBrand
                        ).collectLatest(collector)
                    }
                }
            }
        }else {
            // Same query path as above, but with no token check.
            if (!checkConnection) {
                viewModel.queryCountryContactUseCase(
                    viewModel.dataStorePreferences.userName.first(),
                    viewModel.idBrand
                ).collectLatest(collector)
            } else {
                if (model.connectivity.hasNetworkAccess()) {
                    viewModel.queryCountryContactUseCase(
                        viewModel.dataStorePreferences.userName.first(),
                        viewModel.idBrand
                    ).collectLatest(collector)
                }
            }
        }
    }
}
