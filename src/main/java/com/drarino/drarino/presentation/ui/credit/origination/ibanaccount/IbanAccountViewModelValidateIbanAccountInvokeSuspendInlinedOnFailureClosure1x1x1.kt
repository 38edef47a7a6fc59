/*
 * Applies a failed validation result: the entered account number and the message are cleared
 * before the HTTP error is passed to the caller's handler. The result must be a
 * `DrarinoResult.Failure`, since the cast throws otherwise.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import kotlinx.coroutines.CoroutineScope

class IbanAccountViewModelValidateIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: IbanAccountViewModel,
    private val onFailure: (HttpError) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val failure = result as DrarinoResult.Failure

        model.uiState = model.uiState.copy(
            accountNumber = "",
            messageState = Pair(false, R.string.empty)
        )

        // The callback runs after the state reset, so it sees the cleared form.
        onFailure(failure.httpError)
    }
}
