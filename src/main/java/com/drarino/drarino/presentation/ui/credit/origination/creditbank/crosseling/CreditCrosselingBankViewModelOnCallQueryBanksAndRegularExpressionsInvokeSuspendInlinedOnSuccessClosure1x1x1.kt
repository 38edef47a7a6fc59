package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

/**
 * Applies successful banks and regular-expressions data to the view model.
 */
class CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val success: DrarinoResult<BanksAndRegularExpression>,
    private val viewModel: CreditCrosselingBankViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Updates selected bank, regular expression, and bank catalog options.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Casts assume a Success carrying BanksAndRegularExpression; any other type throws here.
        val data = (success as DrarinoResult.Success<*>).data as BanksAndRegularExpression
        val banks = data.banks

        // A null or empty list yields a null bank.
        viewModel.bank = banks?.firstOrNull()
        viewModel.regularExpression = data.regularExpression
        // Options whose description is "-" are dropped; with no bank or no subOptions the catalog
        // becomes null.
        viewModel.bankListCreditCatalog = viewModel.bank?.subOptions?.filter { it?.description != "-" }
    }
}
