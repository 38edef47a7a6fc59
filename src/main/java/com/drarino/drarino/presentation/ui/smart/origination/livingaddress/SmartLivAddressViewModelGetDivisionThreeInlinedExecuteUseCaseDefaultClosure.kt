/*
 * Loads the third address division for the selected first and second divisions and writes each
 * result into the view model's uiState. It runs as a suspend function value: first it checks the
 * auth token, then optionally network access, and then collects the use case flow. Loading,
 * Success and Failure emissions each become a uiState copy made on the main dispatcher. On success
 * it can also reselect a previously chosen third division by name and revalidate.
 */
package com.drarino.drarino.presentation.ui.smart.origination.livingaddress

import androidx.compose.runtime.mutableStateOf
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
 * Use case body that loads the third address division and reflects the result in the UI state.
 */
class SmartLivAddressViewModelGetDivisionThreeInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartLivAddressViewModel,
    private val currentDivisionThree: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When shouldObserveToken is set, only the first authToken value is read; an empty token
        // sends the user to sign-in, popping up to that route, and stops before any loading.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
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

        // With no network access the method returns silently and leaves uiState unchanged.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // Both upper-level codes are needed; if either selection or its code is null, the use case
        // is never called.
        val divisionOneCode = viewModel.uiState.divisionOneSelected?.code ?: return
        val divisionTwoCode = viewModel.uiState.divisionTwoSelected?.code ?: return

        // collectLatest cancels unfinished handling of an emission once a newer one arrives.
        viewModel.addressLevelThreeUseCase.invoke(
            viewModel.user,
            viewModel.idBrand,
            divisionOneCode,
            divisionTwoCode
        ).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val data = result.data
                    // A null data payload sets divisionThree to null.
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false,
                        divisionThree = data?.addresses
                    )
                    // If currentDivisionThree is "X", the first address named "X" becomes the
                    // selection, or null if none matches, and validate runs either way; a null or
                    // blank value keeps the existing selection.
                    if (!currentDivisionThree.isNullOrBlank()) {
                        viewModel.uiState = viewModel.uiState.copy(
                            divisionThreeSelected = data?.addresses?.firstOrNull { it?.name == currentDivisionThree }
                        )
                        viewModel.validate()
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
                // A 403 failure shows no dialog and leaves uiState as the previous emission set
                // it.
                if (result.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        val httpError = result.httpError

                        viewModel.uiState = viewModel.uiState.copy(
                            isLoading = false,
                            dialogParameters = DialogParameters(
                                messageId = R.string.error,
                                description = httpError.error.orEmpty(),
                                showDialog = mutableStateOf(true),
                            )
                        )
                    }
                }
            }
        }
    }
}
