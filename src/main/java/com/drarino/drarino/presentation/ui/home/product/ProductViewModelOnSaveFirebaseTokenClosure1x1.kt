/*
 * Gathers user IDs and email from the view model, the device ID from preferences and OS and
 * hardware details from the device. It then sends them with the push token to the user event save
 * use case and drains its flow.
 */
package com.drarino.drarino.presentation.ui.home.product

import android.os.Build
import com.drarino.drarino.presentation.util.getDeviceManufacture
import com.drarino.drarino.presentation.util.getDeviceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Registers the device and its push token for the current user; the result is ignored.
 */
internal class ProductViewModelOnSaveFirebaseTokenClosure1x1(
    private val viewModel: ProductViewModel,
    private val token: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Empty or non-numeric IDs fall back to 0, so "abc" is sent as 0.
        val brand = viewModel.uiState.idBrand.toIntOrNull() ?: 0
        val email = viewModel.email
        val idCustomer = viewModel.pkUser.toIntOrNull() ?: 0
        // Suspends until the preference flow emits its first device ID.
        val deviceId = viewModel.dataStorePreferences.deviceId.first()
        val osVersion = Build.VERSION.SDK_INT.toString()
        val manufacturer = getDeviceManufacture()
        val deviceModel = getDeviceModel()
        // A null token is sent as an empty string.
        val deviceToken = token.orEmpty()
        // Collecting with an empty body runs the flow to completion and discards every emitted
        // value.
        viewModel.mutationUserEventMobileSaveUseCase(
            brand,
            email,
            0L,
            idCustomer,
            "Android",
            deviceId,
            osVersion,
            manufacturer,
            deviceModel,
            "",
            "",
            "",
            "",
            deviceToken
        ).collect { }
    }
}
