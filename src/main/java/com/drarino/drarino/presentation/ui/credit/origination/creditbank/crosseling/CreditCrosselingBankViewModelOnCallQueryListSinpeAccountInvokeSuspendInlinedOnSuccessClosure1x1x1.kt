/*
 * Handles a successful SINPE account query. It picks the account whose id matches sinpeAccountId
 * as the selected client bank account, then clears loading and calls onSuccess.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class CreditCrosselingBankViewModelOnCallQueryListSinpeAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: CreditCrosselingBankViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onSuccess: () -> Unit,
    private val sinpeAccountId: Long?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires a Success result. Any other subtype throws.
        with(result as DrarinoResult.Success) {
            with(data as SinpeAccountResult?) {
                // find returns the first match, or null when the list is null or nothing matches.
                // A previous selection is therefore overwritten with null.
                viewModel.clientBankAccountSelected = this?.data?.find {
                    // The Long id is narrowed to Int before comparing. If sinpeAccountId is null,
                    // the comparison is null == null, which matches the first entry that is itself
                    // null or has a null accountId.
                    it?.accountId == sinpeAccountId?.toInt()
                }
            }
        }
        // Loading is cleared and onSuccess runs even when no matching account was found.
        onLoadingValueChange(false)
        onSuccess()
    }
}
