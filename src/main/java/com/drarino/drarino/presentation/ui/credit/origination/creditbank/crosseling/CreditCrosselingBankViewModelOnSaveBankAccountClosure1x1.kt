/*
 * Routes each result of saving a bank account onto the main dispatcher according to its type. A
 * success makes the view model query the account list, with a follow-up callback built from the
 * same user, next-step action and steps helper. A failure goes to a block built with
 * onFailureWithDialog, and a loading result turns the loading flag on. User, identification and
 * brand are captured once and reused in the query.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreditCrosselingBankViewModelOnSaveBankAccountClosure1x1(
    private val viewModel: CreditCrosselingBankViewModel,
    private val user: String,
    private val identification: String,
    private val idBrand: Int,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
    private val nextStepAction: () -> Unit,
    private val saveCreditStepsHelper: SaveCreditStepsHelper
) : suspend (DrarinoResult<SaveSinpeAccount>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveSinpeAccount>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // The account id is null when the success carries no data, and it is passed on as
                // is; this class itself never sets loading back to false.
                viewModel.onCallQueryListSinpeAccount(
                    result.data?.sinpeAccountId,
                    user,
                    identification,
                    idBrand,
                    CreditCrosselingBankViewModelOnSaveBankAccountClosure1x1x1x1(
                        viewModel,
                        user,
                        nextStepAction,
                        saveCreditStepsHelper
                    ),
                    onLoadingValueChange,
                    onFailureWithDialog,
                )
            }
        }
        if (result is DrarinoResult.Failure) {
            // 403 failures are not reported through the dialog
            when (result.httpError.errorCode) {
                // Returning here skips the main-thread failure handling entirely; every other
                // error code falls through to it.
                403 -> return
            }
            // The failure and dialog callback are captured in a block object, which runs on the
            // main dispatcher.
            withContext(
                Dispatchers.Main,
                CreditCrosselingBankViewModelOnSaveBankAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    onFailureWithDialog
                )
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                onLoadingValueChange(true)
            }
        }
    }
}
