/*
 * Handles a successful save. It clears the loading state and then asks the view model to move on
 * through onNextActionClick, handing it the user, nextStepAction and saveCreditStepsHelper.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import kotlinx.coroutines.CoroutineScope

class IbanAccountViewModelOnSaveIbanAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val onLoadingValueChange: (loading: Boolean) -> Unit,
    private val viewModel: IbanAccountViewModel,
    private val user: String,
    private val nextStepAction: () -> Unit,
    private val saveCreditStepsHelper: SaveCreditStepsHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both casts throw if the result is not a Success carrying SaveSinpeAccount data, and this
        // happens before loading is cleared.
        val data = (result as DrarinoResult.Success<*>).data as SaveSinpeAccount
        // Loading is turned off before the next action is triggered.
        onLoadingValueChange.invoke(false)
        viewModel.onNextActionClick(user, nextStepAction, saveCreditStepsHelper)
    }
}
