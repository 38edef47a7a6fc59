/*
 * Handles a successful create-wallet result by asking the view model to link the given wallet id
 * with this device.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class VisaTokenizationWaitingViewModelCreateWalletInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<UserPhoneMobileSave>,
    private val viewModel: VisaTokenizationWaitingViewModel,
    private val walletId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This cast throws unless the result is a Success, so call this only for success results.
        val response = (result as DrarinoResult.Success).data
        viewModel.linkWalletWithThisDevice(walletId)
    }
}
