package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Collector for balance crypto results of [HomeViewModel].
 *
 * Routes each observed result state to its handler on the main dispatcher.
 * Failures with error code 403 are not routed.
 */
internal class HomeViewModelCallGetBalanceCryptoClosure1x1(
    private val homeViewModel: HomeViewModel,
) : suspend (DrarinoResult<BalanceCryptoAccount>) -> Unit {

    /**
     * Every handler runs on Dispatchers.Main, because the handlers write view model state.
     */
    override suspend fun invoke(result: DrarinoResult<BalanceCryptoAccount>) {
        // The result types are checked one after another, so each result reaches at most one
        // handler.
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                HomeViewModelCallGetBalanceCryptoInvokeSuspendInlinedOnSuccessClosure1x1x1(result, homeViewModel),
            )
        }
        // A failure whose error code is 403 matches no branch, so it is dropped without reaching
        // the view model.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
			withContext(
                Dispatchers.Main,
                HomeViewModelCallGetBalanceCryptoInvokeSuspendInlinedOnFailureClosure1x1x1(result, homeViewModel),
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
				HomeViewModelCallGetBalanceCryptoInvokeSuspendInlinedOnLoadingClosure1x1x1(homeViewModel),
			)
		}
	}
}
