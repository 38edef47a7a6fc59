/*
 * Applies a successful query result to the view model: it stores the account types and the bank
 * list, puts the bank list into uiState, and then clears the loading flag.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.credit.BankList365TypeAndAccountType
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.CoroutineScope

class CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInvokeSuspendInlinedOnSuccessClosure1x1x1(
  private val result: DrarinoResult<*>,
  private val viewModel: CreditCrosselingBankViewModel,
  private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The cast requires a Success. Null data does not fail here; it leaves both lists null.
    val data = (result as DrarinoResult.Success<*>).data as BankList365TypeAndAccountType?
    viewModel.accountTypeList = data?.typeAccount?.result
    viewModel.bankList = data?.bankList365Type
    // uiState is reassigned with a copy that carries the bank list just stored; its other fields
    // keep their values.
    viewModel.uiState = viewModel.uiState.copy(bankList = viewModel.bankList)
    onLoadingValueChange(false)
  }
}
