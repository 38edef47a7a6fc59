/*
 * Applies a successful balance result. It must be a Success whose data is a BalanceCryptoAccount,
 * or the casts throw. uiState then gets isLoading false and the account's items, and null items
 * become an empty list.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallGetBalanceCryptoInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = (result as DrarinoResult.Success<*>).data as BalanceCryptoAccount
        homeViewModel.uiState = homeViewModel.uiState.copy(isLoading = false, listBalancesCryptoUi = data.items ?: emptyList())
    }
}
