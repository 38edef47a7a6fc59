/*
 * Reacts to each result of the configuration version query by changing HomeViewModel state on the
 * main thread. A success puts the configuration and its transfer flag into uiState, launches a
 * follow-up block with the data, calls validateHideLogin, and then saves the crypto,
 * smart-transfer and backend settings on the IO dispatcher. A failure other than 403 reports the
 * error and starts a session countdown. A loading result sets a loading flag.
 */
package com.drarino.drarino.presentation.ui.home

import androidx.lifecycle.viewModelScope
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles each result emitted by the configuration version query.
 */
internal class HomeViewModelCallQueryGetConfigurationVersionClosure1x1(
    private val viewModel: HomeViewModel,
    private val idBrand: Int
) : suspend (DrarinoResult<ConfigurationVersion?>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<ConfigurationVersion?>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val data = result.data

                // uiState changes only when data is non-null. Null data still reaches the launches
                // below, where each saved setting falls back to an empty string, false or an empty
                // list.
                data?.let {
                    viewModel.uiState = viewModel.uiState.copy(
                        configurationVersion = data,
                        isTransferCIF = data.configuracionVersion?.crypto?.habilitarTransferencias == true
                    )
                }

                viewModel.viewModelScope.launch(
                    block = HomeViewModelCallQueryGetConfigurationVersionClosure1x1x1x2(viewModel, data)
                )

                viewModel.validateHideLogin()
                // Saving runs on Dispatchers.IO in viewModelScope, so invoke returns without
                // waiting for these writes.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    val cryptoOrigin = data?.configuracionVersion?.crypto?.origen.orEmpty()
                    viewModel.cryptoHelper.saveCryptoOrigin(cryptoOrigin)
                    val cryptoTransferEnabled = data?.configuracionVersion?.crypto?.habilitarTransferencias ?: false
                    viewModel.cryptoHelper.saveEnableCryptoTransfer(cryptoTransferEnabled)

                    val smartTransferLimit = data?.configuracionVersion?.accountSmart?.limiteTransacion ?: emptyList()
                    viewModel.dataStorePreferences.setSmartTransferLimit(smartTransferLimit)

                    val backendVersion = data?.configuracionVersion?.backendVersion.orEmpty()
                    viewModel.dataStorePreferences.setBackendVersion(backendVersion)
                }
            }
        }
        if (result is DrarinoResult.Failure) {
            // A 403 response is not reported here
            if (result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    viewModel.onFailure(result.httpError)
                    viewModel.viewModelScope.launch {
                        // The argument is 1000 * 60 = 60000 for the CostaRica brand id and 1000 *
                        // 60 * 3 = 180000 for any other brand.
                        viewModel.startSessionCountdownTimer(if (idBrand == Brand.CostaRica.id) 1000 * 60 else 1000 * 60 * 3)
                    }
                }
            }
        }
        // Only sets isLoadingAmountTotal to true. Nothing in this handler sets it back to false.
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                viewModel.uiState = viewModel.uiState.copy(
                    isLoadingAmountTotal = true
                )
            }
        }
    }
}
