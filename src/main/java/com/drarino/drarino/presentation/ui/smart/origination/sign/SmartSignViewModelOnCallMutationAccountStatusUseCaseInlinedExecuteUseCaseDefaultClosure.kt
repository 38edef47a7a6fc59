/*
 * Runs, as a suspend function of a coroutine scope, a guarded account status mutation for the
 * signing screen. When token observation is on, an empty stored token redirects to sign-in; when
 * checkConnection is set, missing network access ends the call. Only then is the use case
 * collected, and each success moves the UI state to the document-signing step with the returned
 * URL.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sign

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SmartSignViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartSignViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            // Without a session token the user is sent back to sign in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        route = Screen.SignInScreen.route,
                        popUpTo = Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // Going offline sets no navigation or error state; the closure just returns.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        // A null globalId is sent as 0, and flow and status are fixed values.
        viewModel.mutationAccountStatusUseCase(
            user = viewModel.user,
            idBrand = viewModel.idBrand,
            identification = viewModel.identification,
            flow = "PG",
            status = "S",
            idRequestSysde = viewModel.idUserRequest,
            idRequest = viewModel.globalId ?: 0L
        ).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                // collectLatest cancels this block if a newer result arrives before it finishes.
                withContext(Dispatchers.Main) {
                    val uiState = viewModel.uiState
                    val currentStep = SignDocumentStep.SIGN_DOCUMENTS_STEP.value
                    // A null data or URL becomes an empty string.
                    val urlFirmDocument = result.data?.urlFirmDocument.orEmpty()
                    viewModel.uiState = uiState.copy(
                        currentStep = currentStep,
                        urlFirmDocument = urlFirmDocument
                    )
                }
            }
        }
    }
}
