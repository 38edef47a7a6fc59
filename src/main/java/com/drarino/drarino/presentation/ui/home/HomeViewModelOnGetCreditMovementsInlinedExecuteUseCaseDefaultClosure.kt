/*
 * Runs the credit-movements query as a suspend closure: it may first check the stored auth token,
 * and, if checkConnection is set, requires network access before collecting the query flow into
 * handleCreditMovementsResult.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeViewModelOnGetCreditMovementsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
    private val receivedIdBrand: Int,
    private val idLoanClient: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value and then stops collecting, so the check
            // runs once per invoke.
            val observedToken = baseViewModel.preferences.authToken.first()
            // No token: leave the use case and go back to sign-in
            if (observedToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    HomeViewModelOnGetCreditMovementsInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }
        // collectLatest cancels the handler still working on an older result when a newer one
        // arrives.
        if (!checkConnection) {
            (homeViewModel.queryGetPromissoryNoteDetail)(
                receivedIdBrand,
                idLoanClient,
                1,
                3,
                "btn6"
            ).collectLatest { result ->
                homeViewModel.handleCreditMovementsResult(result)
            }
        } else {
            // With checkConnection set and no network access, invoke returns without querying or
            // reporting anything.
            if (!baseViewModel.connectivity.hasNetworkAccess()){
                return
            }
            (homeViewModel.queryGetPromissoryNoteDetail)(
                receivedIdBrand,
                idLoanClient,
                1,
                3,
                "btn6"
            ).collectLatest { result ->
                homeViewModel.handleCreditMovementsResult(result)
            }
        }
    }
}
