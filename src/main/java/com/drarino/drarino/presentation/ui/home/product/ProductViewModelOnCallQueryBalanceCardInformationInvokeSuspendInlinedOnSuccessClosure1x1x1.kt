/*
 * Handles a successful balance-card query. It stores the returned card information on the view
 * model's credit balance, clears the loading flag, and then navigates to a screen chosen by NFC
 * support.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ProductViewModelOnCallQueryBalanceCardInformationInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val productViewModel: ProductViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast checks only the Success type, so a data value of the wrong type fails when it
        // is assigned to response.
        val response: BalanceCardInformation =
            (result as DrarinoResult.Success<BalanceCardInformation>).data
        // If balanceCredit is null the response is dropped, but loading still ends and navigation
        // still happens.
        productViewModel.balanceCredit?.cardInformation = response
        onLoadingValueChange(false)
        // On devices with NFC the flow goes to the Visa activation screen. Otherwise it goes to
        // the Drarino Visa home.
        when (productViewModel.nfcHelper.isNfcSupported()) {
            true -> {
                productViewModel.onNavigateToVisaActivateScreen()
            }

            false -> {
                productViewModel.onNavigateToHomeDrarinoVisa()
            }
        }
    }
}
