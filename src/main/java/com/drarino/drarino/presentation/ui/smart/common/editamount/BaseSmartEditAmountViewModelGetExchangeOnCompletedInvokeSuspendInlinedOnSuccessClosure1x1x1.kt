/*
 * Applies a successful exchange-rate result to the amount UI state and hides the skeleton
 * placeholder. For non-payment flows it then revalidates the amount.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.currencySymbol

import kotlinx.coroutines.CoroutineScope

class BaseSmartEditAmountViewModelGetExchangeOnCompletedInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val it: DrarinoResult<*>,
    private val editViewModel: BaseSmartEditAmountViewModel,
    private val originAccountCurrency: String,
    private val destinationAccountCurrency: String,
    private val isPayment: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires a Success, but its data may be null. A missing result falls back to
        // zero values and labels such as "$0.0" when the origin currency symbol is "$".
        val result = (it as DrarinoResult.Success).data as ExchangeRateResultData?
        editViewModel.amountUIState =
            editViewModel.amountUIState.copy(
                exchangeRate = result?.result?.exchangeRate ?: 0.0,
                amountWithExchangeRate = result?.result?.convertedAmount ?: 0.0,
                exchangeRateText = result?.result?.exchangeRateLabel
                    ?: originAccountCurrency.currencySymbol + "0.0",
                amountWithExchangeRateText = result?.result?.convertedAmountLabel
                    ?: destinationAccountCurrency.currencySymbol + "0.0",
                isPreferentialRate = result?.result?.isPreferentialRate ?: false,
                showSkeletonLoading = false
            )
        // Validation runs only after the state update, so it sees the new converted amount;
        // payments skip it.
        if (!isPayment)
            editViewModel.validateAmount()
    }
}
