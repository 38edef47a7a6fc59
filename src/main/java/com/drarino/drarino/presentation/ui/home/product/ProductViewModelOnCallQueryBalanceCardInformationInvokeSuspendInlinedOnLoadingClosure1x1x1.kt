/*
 * Handles the loading state of the balance-card query by setting the loading flag to true through
 * the callback.
 */
package com.drarino.drarino.presentation.ui.home.product

import kotlinx.coroutines.CoroutineScope

class ProductViewModelOnCallQueryBalanceCardInformationInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) =
        onLoadingValueChange(true)
}
