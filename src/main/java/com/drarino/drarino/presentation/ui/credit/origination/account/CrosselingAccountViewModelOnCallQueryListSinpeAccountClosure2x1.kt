/*
 * Handles each result of a SINPE account query as a suspend callback, switching to the main
 * dispatcher before touching UI state or callbacks. A Success result appends the returned accounts
 * to the model's clientBankAccountList, then either reports whether that list is empty (last call)
 * or calls onFinish. A Failure other than 403 goes to a separate closure with the loading and
 * dialog callbacks, and Loading turns loading on.
 */
package com.drarino.drarino.presentation.ui.credit.origination.account

import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CrosselingAccountViewModelOnCallQueryListSinpeAccountClosure2x1(
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val isLastCall: Boolean,
    private val onSuccess: (Boolean) -> Unit,
    private val model: CrosselingAccountViewModel,
    private val onFinish: () -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (DrarinoResult<SinpeAccountResult>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SinpeAccountResult>) {
        if (result is DrarinoResult.Success)
            withContext(Dispatchers.Main) {
                val data = result.data
                onLoadingValueChange(false)
                // When the result data or its inner list is null, nothing is appended, but the
                // last-call branch below still runs.
                data?.data?.let{sinpeAccounts ->
                    model.setUiState(
                        uiState = model.uiState.copy(
                            clientBankAccountList = model.uiState.clientBankAccountList
                                .plus(sinpeAccounts)
                        )
                    )
                }
                // The list keeps accounts added by earlier calls, so the emptiness check covers
                // all of them, not only this result's.
                when (isLastCall) {
                    true -> onSuccess(model.uiState.clientBankAccountList.isEmpty())
                    else -> {
                        onFinish()
                    }
                }
            }
        if (result is DrarinoResult.Failure)
            if (result.httpError.errorCode != 403) {//Hay que ignorar errores 403
                withContext(
                    Dispatchers.Main,
                    CrosselingAccountViewModelOnCallQueryListSinpeAccountInvokeSuspendInlinedOnFailureClosure2x1x1(
                        result,
                        onLoadingValueChange,
                        onFailureWithDialog
                    )
                )
            }
        // Only this branch sets loading to true, and the Success branch clears it before updating
        // the list.
        if (result is DrarinoResult.Loading)
            withContext(Dispatchers.Main) { onLoadingValueChange(true) }
    }
}
