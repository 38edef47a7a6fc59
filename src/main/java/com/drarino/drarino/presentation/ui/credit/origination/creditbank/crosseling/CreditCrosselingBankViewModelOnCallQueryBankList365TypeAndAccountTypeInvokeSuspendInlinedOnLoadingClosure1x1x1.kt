/*
 * Marks the query as loading by calling onLoadingValueChange(true); the success closure sets it
 * back to false.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import kotlinx.coroutines.CoroutineScope

class CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInvokeSuspendInlinedOnLoadingClosure1x1x1(
  private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) =
    onLoadingValueChange(true)
}
