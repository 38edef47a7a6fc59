/*
 * Runs the continue action for adding a smart account as a suspend block over a coroutine scope.
 * It first requires an auth token when the base view model observes one, and if none is found it
 * hands control to a main-thread block and stops. It then optionally checks network access before
 * calling the favorite-update use case. Each emission of that flow goes to
 * SmartAddAccountViewModelOnContinueClickClosure1x2 along with the view model and full name.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SmartAddAccountViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartAddAccountViewModel,
    private val fullName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When token observation is off, the token is never read; otherwise only the first emitted
        // value is awaited, and an empty string counts as missing.
        val hasToken = !baseViewModel.shouldObserveToken || baseViewModel.preferences.authToken.first().isNotEmpty()
        if (!hasToken) {
            // Missing token is handled on the main thread instead of running the use case
            withContext(
                Dispatchers.Main,
                SmartAddAccountViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
            )
            return
        }
        // With checkConnection false, the network probe is skipped and the call goes ahead; when
        // offline, nothing further happens.
        val hasConnection = if(!checkConnection)
            true
        else
            baseViewModel.connectivity.hasNetworkAccess()

        if (hasConnection) {
            // A missing or non-numeric type key becomes 0, so the key "abc" gives 0, and a missing
            // customer id becomes 0L.
            val type = viewModel.uiState.type?.key?.toIntOrNull() ?: 0
            val customerId = viewModel.smartAccount?.customerId ?: 0L
            // The name sent is the nickname only when the account is a favorite and the nickname
            // is non-empty; otherwise it is fullName.
            viewModel.mutationUpdateFavoriteSmartUseCase(
                idBrand = viewModel.idBrand,
                user = viewModel.user,
                phoneNumber = null,
                idTypeDocument = type,
                idAccountType = customerId,
                accountNumber = viewModel.uiState.accountNumber,
                name = if(viewModel.uiState.isFavorite && viewModel.uiState.nickname.isNotEmpty()) viewModel.uiState.nickname else fullName,
                email = viewModel.uiState.email,
                active = true,
                favorite = viewModel.uiState.isFavorite,
                identification = null,
                areaCode = null,
                nickname = viewModel.uiState.nickname,
            ).collectLatest(
                SmartAddAccountViewModelOnContinueClickClosure1x2(
                    viewModel,
                    fullName
                )
            )
        }
    }
}
