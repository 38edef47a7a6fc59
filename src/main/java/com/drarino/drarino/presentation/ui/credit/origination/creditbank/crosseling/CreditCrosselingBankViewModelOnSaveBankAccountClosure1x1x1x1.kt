/*
 * Packs the stored user, next-step action and save-steps helper into a no-argument callback, so
 * the call to the view model's onNextActionClick can be passed around and made later.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper

class CreditCrosselingBankViewModelOnSaveBankAccountClosure1x1x1x1(
    private val viewModel: CreditCrosselingBankViewModel,
    private val user: String,
    private val nextStepAction: () -> Unit,
    private val saveCreditStepsHelper: SaveCreditStepsHelper
) : () -> Unit {
    override fun invoke() {
        viewModel.onNextActionClick(
            user,
            nextStepAction,
            saveCreditStepsHelper
        )
    }
}
