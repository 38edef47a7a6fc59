/*
 * Applies a failed send result to the view model's state. A maintenance error code opens the
 * maintenance action. Any other error code marks the first failure FAILED and later ones ERROR.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import com.drarino.data.util.catalog.TransferStatus
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import kotlinx.coroutines.CoroutineScope

class CryptoSendAmountViewModelSendCryptoToAddressInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: CryptoSendAmountViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast expects a Failure, so any other result type throws ClassCastException.
        if ((result as DrarinoResult.Failure).httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
            viewModel.openMaintenanceAction()
        } else {
            // The failed flag is never reset here. A first failure gives FAILED with failed=true,
            // and a second one gives ERROR. Both clear isLoading.
            viewModel.uiState = if (!viewModel.uiState.failed) {
                viewModel.uiState.copy(
                    isLoading = false,
                    transferStatus = TransferStatus.FAILED,
                    failed = true
                )
            } else {
                viewModel.uiState.copy(
                    isLoading = false,
                    transferStatus = TransferStatus.ERROR
                )
            }
        }
    }
}
