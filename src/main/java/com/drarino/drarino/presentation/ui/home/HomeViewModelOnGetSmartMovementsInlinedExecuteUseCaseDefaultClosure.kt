/*
 * Runs one smart-movements fetch for a single account and hands each emitted result to
 * handleSmartMovementsResult. When the base view model observes the token, the stored auth token
 * is read once. If that token has no characters, control goes to a main-dispatcher context object
 * and the fetch stops. With checkConnection false the query always runs. With it true, the fetch
 * is skipped with no state change when there is no network access. Both paths pass the same fixed
 * arguments.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HomeViewModelOnGetSmartMovementsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
    private val user: String,
    private val idBrand: Int,
    private val identificationNumber: String,
    private val tokenNumber: Long
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns only when the query flow completes, because collectLatest suspends until then. A
     * newer emission cancels the handling of the previous one.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        if (baseViewModel.shouldObserveToken){
            val token = baseViewModel.preferences.authToken.first()
            if(token.isEmpty()){
                withContext(
                    Dispatchers.Main,
                    HomeViewModelOnGetSmartMovementsInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                // Returning here keeps the query from running without a token.
                return
            }
        }

        if(!checkConnection){
            homeViewModel.queryGetCoreBankMovements(
                user,
                idBrand,
                identificationNumber,
                tokenNumber,
                1,
                3,
                null
            ).collectLatest{
                handleSmartMovementsResult(
                    result = it,
                    tokenNumber = tokenNumber,
                    homeViewModel = homeViewModel
                )
            }

        }else{
            // Without network access this returns before any query, so isLoading is never set and
            // no failure is reported.
            if(!baseViewModel.connectivity.hasNetworkAccess())
                return

            homeViewModel.queryGetCoreBankMovements(
                user,
                idBrand,
                identificationNumber,
                tokenNumber,
                1,
                3,
                null
            ).collectLatest {
                handleSmartMovementsResult(
                    result = it,
                    tokenNumber = tokenNumber,
                    homeViewModel = homeViewModel
                )
            }
        }
    }
}
