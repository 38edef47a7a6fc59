/*
 * Applies a message result from the send request to the view model's state. It stops loading and
 * shows the transfer order's text.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class CryptoSendAmountViewModelSendCryptoToAddressInvokeSuspendInlinedOnMessageClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: CryptoSendAmountViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both casts must hold, or a ClassCastException is thrown.
        val data = (result as DrarinoResult.Message<*>).message as SendCryptoToAddressData

        with(viewModel) {
            // The order's message wins over its detail, and "" is used when both are null.
            // transferStatus is left unchanged.
            uiState = uiState.copy(
                isLoading = false,
                statusMessage = data.transferOrder.message ?: data.transferOrder.detail ?: ""
            )
        }
    }
}
