/*
 * Runs the client-card query for ProfileCardListViewModel as a suspend block over a
 * CoroutineScope. When the base view model asks for it, the block first requires a non-empty auth
 * token. It can then also require network access. After that it collects the query flow and hands
 * each emission, with the fromDelete flag, to
 * ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseClosure1x1.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Loads the client cards, sending the user back to sign in when there is no auth token.
 */
class ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProfileCardListViewModel,
    private val fromDelete: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the preferences flow emits once and reads only that value, so
            // later token changes are not seen here.
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                // An empty token ends the run: navigation is switched to the Main dispatcher, and
                // the return skips the card query entirely.
                withContext(Dispatchers.Main) { baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route) }
                return
            }
        }
        if (!checkConnection) {
            // collectLatest cancels a still-running handler for an older emission when a newer one
            // arrives; a null identification is sent as an empty string.
            viewModel.queryListCardVDUseCase(viewModel.user, viewModel.getIdBrand(), viewModel.identification.orEmpty()).collectLatest(
                ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseClosure1x1(viewModel, fromDelete)
            )
        }
        else {
            // Without network access the block returns silently, leaving uiState unchanged, so no
            // loading or error state is set from here.
            if (!baseViewModel.connectivity.hasNetworkAccess()) return
            viewModel.queryListCardVDUseCase(viewModel.user, viewModel.getIdBrand(), viewModel.identification.orEmpty()).collectLatest(
                ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseClosure1x1(viewModel, fromDelete)
            )
        }
    }
}
