/*
 * Takes the ClientBankAccount list from a successful result and passes the first account's origin
 * and id to callMutationDeactivateClientAutomaticDebitUseCase.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class HomeViewModelOnCallGetClientAutomaticDebitUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>, private val viewModel: HomeViewModel
  ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
      with(viewModel) {
        val list = (result as DrarinoResult.Success<*>).data as List<ClientBankAccount>?
        val clientAutomaticDebit = list?.firstOrNull()
        // A null or empty list still triggers the deactivation call, with id 0 and an empty
        // origin.
        val id = clientAutomaticDebit?.id ?: 0
        val origin = clientAutomaticDebit?.origin.orEmpty()
        callMutationDeactivateClientAutomaticDebitUseCase(
          origin, id.toLong()
        )
      }
    }
  }
