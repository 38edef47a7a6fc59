/*
 * Blocks the current card, run as a suspend lambda that takes a CoroutineScope. When the base view
 * model observes the token and the stored auth token is empty, it runs a closure on the main
 * thread and stops. Otherwise it may first require network access, then calls the blocking use
 * case with the Blocked card parameters and the view model's client data. Each emitted result is
 * turned into UI state on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.visa.card

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardBlocking
import com.drarino.drarino.presentation.util.catalog.CardType
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class VisaCardViewModelOnCallMutationCardBlockingUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: VisaCardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(baseViewModel) {
            if (shouldObserveToken) {
                // Reads only the first emitted token value, so the check uses the preference as it
                // is at call time.
                val authToken = preferences.authToken.first()
                if (authToken.isEmpty()) {
                    withContext(
                        Dispatchers.Main,
                        VisaCardViewModelOnCallMutationCardBlockingUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                    )
                    return
                }
            }
            // With connection checking on and no network, returns without touching the loader or
            // showing a dialog.
            if (checkConnection) if (!connectivity.hasNetworkAccess()) return
            with(viewModel) {
                // A missing balance information or card token becomes an empty string and the call
                // still goes ahead; the client's email is also sent as the transaction authorizer.
                mutationCardBlockingUseCase(
                    blockType = CardType.Blocked.blockType,
                    setSpeiObservation = CardType.Blocked.observation,
                    idClient = idClient,
                    email = email,
                    cardToken = balanceCardInformation?.information?.cardToken ?: "",
                    source = CardType.Blocked.source,
                    idLoan = idLoanClient,
                    transactionAuthorizedByClient = email,
                    brand = idBrand
                ).collectLatest {
                    // collectLatest cancels the handling of an earlier result when a newer one
                    // arrives.
                    if (it is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {
                            val cardBlocked = it.data as CardBlocking
                            isNavigateBackRefresh = true
                            blockUnblock(true)
                        }
                    }
                    if (it is DrarinoResult.Failure) {
                        // A 403 failure shows no dialog and leaves showLoader as it was; any other
                        // code hides the loader and shows the error text, or an empty message when
                        // there is none.
                        if (it.httpError.errorCode != 403) {
                            withContext(Dispatchers.Main) {
                                uiState = uiState.copy(showLoader = false, dialogParameters =
                                DialogParameters(showDialog = mutableStateOf(true), message = it.httpError.error ?: ""))
                            }
                        }
                    }
                    // Loading only turns the loader on; the Success branch does not clear it.
                    if (it is DrarinoResult.Loading)
                        withContext(Dispatchers.Main) { uiState = uiState.copy(showLoader = true) }
                }
            }
        }
    }
}
