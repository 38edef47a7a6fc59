/*
 * Reports a failed query by passing the HTTP error's text to onFailureWithDialog, with false as
 * the flag and the dialog set to show.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInvokeSuspendInlinedOnFailureClosure1x1x1(
  private val result: DrarinoResult<*>,
  private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) = onFailureWithDialog(
    false,
    DialogParameters(
      message = (result as DrarinoResult.Failure).httpError.error.toString(),
      showDialog = mutableStateOf(true),
    ),
  )
}
