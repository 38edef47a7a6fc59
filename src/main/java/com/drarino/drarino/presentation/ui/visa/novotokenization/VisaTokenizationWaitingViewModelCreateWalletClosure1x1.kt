/*
 * Handles each result from creating a wallet by switching to the main dispatcher and passing the
 * result, the view model and walletId to a separate handler for its kind: success, failure or
 * message.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VisaTokenizationWaitingViewModelCreateWalletClosure1x1(
    private val viewModel: VisaTokenizationWaitingViewModel,
    private val walletId: String
) : suspend (DrarinoResult<UserPhoneMobileSave>) -> Unit {
    override suspend fun invoke(
        result: DrarinoResult<UserPhoneMobileSave>
    ) {
        // Each kind is tested in its own if, so a result that matches none of the three kinds
        // returns without running any handler.
        if (result is DrarinoResult.Success)
            withContext(
                Dispatchers.Main,
                VisaTokenizationWaitingViewModelCreateWalletInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel, walletId)
            )

        if (result is DrarinoResult.Failure) {
            // A Failure with errorCode 403 skips the failure handler and leaves the UI untouched,
            // while 404 or 500 reach it.
            if (result.httpError.errorCode != 403)
                withContext(
                    Dispatchers.Main,
                    VisaTokenizationWaitingViewModelCreateWalletInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
                )
        }

        if (result is DrarinoResult.Message)
            withContext(
                Dispatchers.Main,
                VisaTokenizationWaitingViewModelCreateWalletInvokeSuspendInlinedOnMessageClosure1x1x1(result, viewModel)
            )
    }
}
