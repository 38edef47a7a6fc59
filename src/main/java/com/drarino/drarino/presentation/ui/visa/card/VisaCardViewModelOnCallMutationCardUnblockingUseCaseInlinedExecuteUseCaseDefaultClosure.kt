/*
 * Starts a card unblocking request and applies each result it emits to VisaCardViewModel's state.
 * It first demands a non-empty stored auth token when the base view model observes tokens, then
 * checks network access if asked, then collects the use case's flow. Each emitted result goes to
 * handleCardUnblockingResult, which switches to the main dispatcher before it touches view model
 * state.
 */
package com.drarino.drarino.presentation.ui.visa.card

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardUnblocking
import com.drarino.drarino.presentation.util.catalog.CardType
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Runs the card unblocking request once a valid auth token is available and,
 * when [checkConnection] is set, only while the device has network access.
 */
class VisaCardViewModelOnCallMutationCardUnblockingUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: VisaCardViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token check applies only when shouldObserveToken is set; otherwise the request goes
        // ahead without reading the token.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            // With an empty token, control passes to the base view model's block on the main
            // thread and the request is dropped.
            if (authToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    VisaCardViewModelOnCallMutationCardUnblockingUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel),
                )
                return
            }
        }
        // When checkConnection is true and there is no network, the method returns silently, with
        // no dialog or loading state.
        val invocationFlow =
            if (!checkConnection) {
                viewModel.invokeCardUnblocking()
            } else if (baseViewModel.connectivity.hasNetworkAccess()) {
                viewModel.invokeCardUnblocking()
            } else {
                return
            }
        // collectLatest cancels a handler that is still running when the flow emits again, so only
        // the newest result finishes its state update.
        invocationFlow.collectLatest { result ->
            viewModel.handleCardUnblockingResult(result)
        }
    }
}

/**
 * The observation and card information come from CardType.Unblocked, email fills both
 * clientIdentification and traceAudit, and a missing card token is sent as an empty string.
 */
private suspend fun VisaCardViewModel.invokeCardUnblocking() =
    mutationCardUnblockingUseCase(
        observation = CardType.Unblocked.observation,
        securityToken = idClient,
        clientIdentification = email,
        token = balanceCardInformation?.information?.cardToken ?: "",
        cardInformation = CardType.Unblocked.source,
        loadIdentification = idLoanClient,
        traceAudit = email,
        idBrand = idBrand,
    )

private suspend fun VisaCardViewModel.handleCardUnblockingResult(
    result: DrarinoResult<CardUnblocking>,
) {
    // The three checks are separate, so each result takes at most one branch. Success leaves
    // isLoading unchanged here and relies on blockUnblock for what follows.
    if (result is DrarinoResult.Success) {
        withContext(Dispatchers.Main) {
            isNavigateBackRefresh = true
            blockUnblock(statusCard = false)
        }
    }
    // 403 responses are not shown as an error dialog
    if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
        withContext(Dispatchers.Main) {
            // A failure that has no error text opens a dialog with an empty message.
            val errorMessage = result.httpError.error ?: ""
            uiState = uiState.copy(
                isLoading = false,
                dialogParameters = DialogParameters(
                    message = errorMessage,
                    showDialog = mutableStateOf(value = true),
                ),
            )
        }
    }
    if (result is DrarinoResult.Loading) {
        withContext(Dispatchers.Main) {
            uiState =
                uiState.copy(
                    isLoading = true,
                )
        }
    }
}
