/*
 * Runs the card-update use case for the edit-card screen as a suspend function that takes a
 * CoroutineScope. When the base view model asks for token observation, it first checks the stored
 * auth token. It checks connectivity only when checkConnection is true. It then collects the use
 * case flow with EditCardViewModelOnCallMutationUpdateCardVDClosure1x1, which is given the view
 * model and the toast callback.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards.editcard

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class EditCardViewModelOnCallMutationUpdateCardVDInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: EditCardViewModel,
    private val onEditCardShowToastBaseEvent: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value and then stops collecting, so this is a
            // one-shot check rather than observing later token changes.
            val currentToken = baseViewModel.preferences.authToken.first()
            // No stored session: send the user back to sign-in
            if (currentToken.isEmpty()) {
                // Navigation runs on the main dispatcher, and the return after it means no update
                // request is sent.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }
        if (!checkConnection) {

            // Missing card fields fall back to 0, empty strings or false, so a null card still
            // produces a request, for example with id 0 and an empty masked number.
            viewModel.mutationUpdateCardVDUseCase(
                id = viewModel.card?.idCard?.toLong() ?: 0,
                identification = viewModel.identification ?: "",
                nickname = viewModel.uiState.nickname,
                maskedCardNumber = viewModel.card?.cardMaskedNumber ?: "",
                expirationMonth = viewModel.card?.expirationMonth ?: "",
                expirationYear = viewModel.card?.expirationYear ?: "",
                cvv = viewModel.uiState.cvv,
                verified = viewModel.card?.verified ?: false,
                user = viewModel.user ?: "",
                idBrand = viewModel.idBrand ?: 0
            ).collectLatest(
                EditCardViewModelOnCallMutationUpdateCardVDClosure1x1(viewModel, onEditCardShowToastBaseEvent)
            )
            return
        }
        // When checkConnection is true and there is no network access, the function returns
        // without calling the use case or touching the UI state.
        if (!baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        viewModel.mutationUpdateCardVDUseCase(
            id = viewModel.card?.idCard?.toLong() ?: 0,
            identification = viewModel.identification ?: "",
            nickname = viewModel.uiState.nickname,
            maskedCardNumber = viewModel.card?.cardMaskedNumber ?: "",
            expirationMonth = viewModel.card?.expirationMonth ?: "",
            expirationYear = viewModel.card?.expirationYear ?: "",
            cvv = viewModel.uiState.cvv,
            verified = viewModel.card?.verified ?: false,
            user = viewModel.user ?: "",
            idBrand = viewModel.idBrand ?: 0
        ).collectLatest(EditCardViewModelOnCallMutationUpdateCardVDClosure1x1(viewModel, onEditCardShowToastBaseEvent))
    }
}
