/*
 * Runs as a suspending block against a coroutine scope to load level-two addresses for the chosen
 * level-one division. It first checks the session token. When checkConnection is set, it also
 * requires network access before asking addressLevelTwoUseCase for a result flow. Each emitted
 * result is applied to viewModel.uiState on the main dispatcher: loading shows the spinner,
 * success stores the list and failure opens an error dialog. When a level-two name was passed in,
 * the success path selects it and continues by requesting level three.
 */
package com.drarino.drarino.presentation.ui.smart.origination.livingaddress

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

// Queries the level-two addresses for the selected level-one division and applies the results to the UI state.
class SmartLivAddressViewModelGetDivisionTwoInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartLivAddressViewModel,
    private val selectedDivisionTwo: String?,
    private val selectedDivisionThree: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With token observing enabled, an empty stored token sends the user to sign-in, clearing
        // the back stack up to that route, and no address request is made.
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(
                    route = Screen.SignInScreen.route,
                    popUpTo = Screen.SignInScreen.route
                )
            }
            return
        }

        // The flow stays null when the connection check fails or no level-one division with a code
        // is selected; nothing is then collected and uiState is left untouched, including
        // isLoading.
        val flow = if (checkConnection) {
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                viewModel.uiState.divisionOneSelected?.code?.let { address ->
                    viewModel.addressLevelTwoUseCase(
                        user = viewModel.user,
                        idBrand = viewModel.idBrand,
                        address = address
                    )
                }
            } else null
        } else {
            viewModel.uiState.divisionOneSelected?.code?.let { address ->
                viewModel.addressLevelTwoUseCase(
                    user = viewModel.user,
                    idBrand = viewModel.idBrand,
                    address = address
                )
            }
        }

        // collectLatest cancels handling of an earlier emission once a newer one arrives, so a
        // pending main-thread update for an older result may not complete.
        flow?.collectLatest { result ->
            if (result is DrarinoResult.Success) withContext(Dispatchers.Main) {
                val data = result.data as AddressesLevel?
                viewModel.uiState = viewModel.uiState.copy(
                    isLoading = false,
                    divisionTwo = data?.addresses
                )
                // Matches by name. If no entry has that name, divisionTwoSelected becomes null,
                // yet getDivisionThree is still called with the level-three name.
                if (!selectedDivisionTwo.isNullOrBlank()) {
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false,
                        divisionTwoSelected = data?.addresses?.find { it?.name == selectedDivisionTwo }
                    )
                    viewModel.getDivisionThree(selectedDivisionThree)
                }
            }

            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                }
            }

            if (result is DrarinoResult.Failure) {
                // A 403 failure shows no dialog and does not reset isLoading.
                if (result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
                    withContext(Dispatchers.Main) {
                        viewModel.uiState = viewModel.uiState.copy(
                            isLoading = false,
                            dialogParameters = DialogParameters(
                                title = R.string.error,
                                showDialog = mutableStateOf(true),
                                description = result.httpError.error ?: ""
                            )
                        )
                    }
                }
            }
        }
    }
}
