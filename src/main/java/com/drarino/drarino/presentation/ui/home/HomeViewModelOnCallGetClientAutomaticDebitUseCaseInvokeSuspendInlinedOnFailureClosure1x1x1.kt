/*
 * Forwards the httpError of a failed result to the view model's onFailure. The cast requires the
 * stored result to be DrarinoResult.Failure, or it throws ClassCastException.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class HomeViewModelOnCallGetClientAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>, private val viewModel: HomeViewModel
  ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
      with(viewModel) {
        onFailure((result as DrarinoResult.Failure).httpError)
      }
    }
  }
