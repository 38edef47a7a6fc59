/*
 * Marks the send as in progress by setting isLoading and the LOADING transfer status, while copy
 * keeps every other state field as it was.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import com.drarino.data.util.catalog.TransferStatus
import kotlinx.coroutines.CoroutineScope

class CryptoSendAmountViewModelSendCryptoToAddressInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: CryptoSendAmountViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(
            isLoading = true,
            transferStatus = TransferStatus.LOADING
        )
    }
}
