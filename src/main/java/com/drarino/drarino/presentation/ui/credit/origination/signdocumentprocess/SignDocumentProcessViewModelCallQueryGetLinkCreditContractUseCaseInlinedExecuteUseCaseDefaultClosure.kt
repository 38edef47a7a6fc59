/*
 * Runs as a suspend function over a coroutine scope that gates, fetches and applies the credit
 * contract link. It first checks the token only when the base view model asks for token
 * observation, then uses checkConnection and network access to decide whether to query at all, and
 * finally collects the query's results. Each result changes the screen on the main dispatcher,
 * either by replacing viewModel.uiState with a copy or by navigating through the view model.
 */
package com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.catalog.IxsafenAndEvicertiaError
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Requests the credit contract signing link and updates the sign document screen with the result.
 * Redirects to sign in when the stored auth token is empty.
 */
class SignDocumentProcessViewModelCallQueryGetLinkCreditContractUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignDocumentProcessViewModel,
    private val isSecondTime: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first emitted token is read; when token observation is off, the query runs
        // without this check.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here ends invoke before any query is built, so the screen keeps its
                // current state.
                return
            }
        }
        // With checkConnection false the query runs unconditionally; with it true and no network
        // access, invoke returns without any UI update or dialog.
        val queryGetLinkCreditContractFlow = if (!checkConnection) {
            viewModel.queryGetLinkCreditContractUseCase(
                viewModel.idPrint,
                viewModel.idBrand,
                viewModel.pkUser,
                viewModel.email
            )
        } else if (baseViewModel.connectivity.hasNetworkAccess()) {
            viewModel.queryGetLinkCreditContractUseCase(
                viewModel.idPrint,
                viewModel.idBrand,
                viewModel.pkUser,
                viewModel.email
            )
        } else return
        // collectLatest cancels the handling of an earlier result if a newer one arrives before
        // that handling finishes.
        queryGetLinkCreditContractFlow.collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val queryGetLinkCreditContractResponse = result.data
                    // Branches are tried in order: an available link moves to the sign step;
                    // otherwise a null response still reaches isEvicertiaOverCounted, with a null
                    // status; if neither applies, only a second attempt goes home, and a first
                    // attempt leaves the state unchanged.
                    if (queryGetLinkCreditContractResponse != null &&
                        queryGetLinkCreditContractResponse.linkAvailable == true
                    ) {
                        // A missing link is stored as an empty string.
                        viewModel.uiState = viewModel.uiState.copy(
                            stepSelected = SignDocumentStep.SIGN_DOCUMENTS_STEP.value,
                            currentLink = queryGetLinkCreditContractResponse.link ?: ""
                        )
                    } else if (viewModel.isEvicertiaOverCounted(queryGetLinkCreditContractResponse?.statusEvicertia)) {
                        viewModel.onNavigateToIxsafenAndEvicertiaError(
                            IxsafenAndEvicertiaError.EVICERTIA_REJECTED_SECOND_TIME.value
                        )
                    } else if (isSecondTime) {
                        viewModel.onUIEvent(SignDocumentProcessViewModel.UIEvent.OnNavigateToHome)
                    }
                }
            }
            // A 403 failure shows no dialog; any other failure shows one whose text is the error's
            // toString.
            if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(
                        currentDialog = DialogParameters(
                            showDialog = mutableStateOf(true),
                            description = result.httpError.error.toString()
                        )
                    )
                }
            }
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                }
            }
        }
    }
}
