/*
 * Loads the first level of addresses for the living-address screen and mirrors each result from
 * the use case flow into the view model's UI state. It first checks for a session token when the
 * base model asks for that. It then collects the level-one flow, and every state write runs on the
 * main dispatcher. A success can restore an earlier first-division choice and chain into loading
 * the second level.
 */
package com.drarino.drarino.presentation.ui.smart.origination.livingaddress

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Invoked as a suspend function of a scope; the scope argument is not read in the body.
 */
class SmartLivAddressViewModelGetDivisionOneInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartLivAddressViewModel,
    private val currentDivisionOne: String?,
    private val currentDivisionTwo: String?,
    private val currentDivisionThree: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            model.preferences.authToken.first().let { token ->
                // No session token: send the user back to sign in
                if (token.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        model.popAndNavigateTo(
                            Screen.SignInScreen.route,
                            Screen.SignInScreen.route
                        )
                    }
                    // Returning here skips the address load entirely, so no loading or error state
                    // is set.
                    return
                }
            }
        }
        val resultFunc: suspend (DrarinoResult<AddressesLevel>) -> Unit = { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false,
                        addresses = result.data?.addresses
                    )
                    // Restores an earlier pick by exact name match; if no address matches,
                    // divisionOneSelected becomes null but getDivisionTwo is still called with the
                    // saved lower divisions.
                    if (!currentDivisionOne.isNullOrBlank()) {
                        viewModel.uiState = viewModel.uiState.copy(
                            divisionOneSelected = result.data?.addresses?.find { it?.name == currentDivisionOne }
                        )
                        viewModel.getDivisionTwo(currentDivisionTwo, currentDivisionThree)
                    }
                }
            }
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = true
                    )
                }
            }
            if (result is DrarinoResult.Failure) {
                // A 403 failure leaves uiState unchanged, including isLoading, and shows no
                // dialog.
                if (result.httpError.errorCode != 403)
                    withContext(Dispatchers.Main) {
                        viewModel.uiState = viewModel.uiState.copy(
                            isLoading = false,
                            dialogParameters = DialogParameters(
                                showDialog = mutableStateOf(true),
                                descriptionResource = R.string.error,
                                description = result.httpError.error ?: "",
                            )
                        )
                    }
            }
        }
        // collectLatest cancels a handler still running when a newer result arrives, so only the
        // latest emission finishes its state update.
        if (!checkConnection) {
            viewModel.addressLevelOneUseCase.invoke(
                viewModel.user, viewModel.idBrand
            ).collectLatest(resultFunc)
        } else {
            // Without network access the method returns before making any state change.
            if (!model.connectivity.hasNetworkAccess()) return
            viewModel.addressLevelOneUseCase.invoke(
                viewModel.user, viewModel.idBrand
            ).collectLatest(resultFunc)
        }
    }
}
