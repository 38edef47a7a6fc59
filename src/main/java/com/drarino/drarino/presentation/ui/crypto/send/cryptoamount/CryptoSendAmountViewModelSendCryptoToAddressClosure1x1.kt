/*
 * Turns a possibly null send result into UI state changes by checking its type. Loading, Message
 * and Failure results are passed to separate closure objects that run on Dispatchers.Main, while
 * Success updates model.uiState directly here.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import com.drarino.data.util.catalog.TransferStatus
import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Applies each kind of send result to the UI state on the main thread.
internal class CryptoSendAmountViewModelSendCryptoToAddressClosure1x1(
    private val model: CryptoSendAmountViewModel
) : suspend (DrarinoResult<SendCryptoToAddressData>?) -> Unit {

    /**
     * A null result fails every type check, so the UI state is left unchanged.
     */
    override suspend fun invoke(drarinoResult: DrarinoResult<SendCryptoToAddressData>?) {
        if (drarinoResult is DrarinoResult.Loading)
            withContext(
                Dispatchers.Main,
                CryptoSendAmountViewModelSendCryptoToAddressInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        if (drarinoResult is DrarinoResult.Success)
            withContext(Dispatchers.Main) {
                drarinoResult.data.let {
                    // Replaces uiState with a copy that keeps the returned data, using an empty
                    // transaction number when the transfer order's result or its number is null.
                    model.uiState = model.uiState.copy(
                        isLoading = false,
                        transferStatus = TransferStatus.SUCCESS,
                        sysdeTransactionNumber = it.transferOrder.result?.sysdeTransactionNumber ?: "",
                        sendCryptoToAddressData = it
                    )
                }
            }
        if (drarinoResult is DrarinoResult.Message)
            withContext(
                Dispatchers.Main,
                CryptoSendAmountViewModelSendCryptoToAddressInvokeSuspendInlinedOnMessageClosure1x1x1(drarinoResult, model)
            )
        if (drarinoResult is DrarinoResult.Failure)
            // A Failure with HTTP error code 403 runs no handler here, so the UI state stays as it
            // was.
            if (drarinoResult.httpError.errorCode != 403)
                withContext(
                    Dispatchers.Main,
                    CryptoSendAmountViewModelSendCryptoToAddressInvokeSuspendInlinedOnFailureClosure1x1x1(drarinoResult, model)
                )
    }
}
