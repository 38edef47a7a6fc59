/*
 * Dialog callback that sends the user back home through the view model's navigation method.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

internal class DisbursementAccountViewModelOnProcessCreditExtensionOpenDialogClosure1x1x3x1(private val viewModel: DisbursementAccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigateBackHome()
    }
}
