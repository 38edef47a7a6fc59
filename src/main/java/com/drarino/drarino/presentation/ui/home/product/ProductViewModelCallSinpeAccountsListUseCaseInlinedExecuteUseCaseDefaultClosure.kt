/*
 * Runs as a suspend block on a given coroutine scope: it may first require a saved auth token,
 * then queries the SINPE account list and collects the resulting flow. Each emitted result drives
 * the UI on the main dispatcher. Loading turns the loading indicator on. Success turns it off and
 * navigates using identifiers from the given account. A failure turns it off and shows an error
 * dialog, unless its error code is 403. The checkConnection flag only decides whether network
 * access is checked before querying; both branches then handle results the same way.
 */
package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.balance.Account
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Queries the SINPE accounts and routes to either the add-IBAN screen or the smart account screen.
class ProductViewModelCallSinpeAccountsListUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProductViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val account: Account?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token check runs only when shouldObserveToken is set. first() reads a single value
        // from the token flow rather than observing it.
        if (baseViewModel.shouldObserveToken) {
            val savedToken = baseViewModel.preferences.authToken.first()
            if (savedToken.isEmpty()) {
                // Navigation is switched to the main dispatcher because this block may be running
                // on another one.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here skips the account query entirely, so no loading state or dialog
                // is produced.
                return
            }
        }
        // When checkConnection is false, the query is made without first checking network access.
        if (!checkConnection) {
            // idBrand is parsed from the UI state string; a non-numeric value such as "abc" falls
            // back to 0.
            val result = viewModel.queryListSinpeAccountUseCaseImpl(
                email = viewModel.email,
                idBrand = viewModel.uiState.idBrand.toIntOrNull() ?: 0,
                identification = viewModel.identification,
                sessionId = "",
                companyIdNumber = 0L,
                gToken = ""
            )
            // collectLatest cancels the handling of an earlier emission if a newer one arrives
            // while that handling is still suspended, for example while switching to Main.
            result.collectLatest {
                if (it is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {
                        val success = it as DrarinoResult.Success<SinpeAccountResult?>
                        onLoadingValueChange(false)
                        // All fields come from the nullable account, so a null account yields a
                        // SmartAccountID whose fields are all null.
                        val sdkProductId = SmartAccountID(
                            tokenNumber = account?.tokenNumber,
                            idAccount = account?.idCurrencyAccount,
                            accountNumber = account?.accountNumber,
                            ibanNumber = account?.ibanAccountNumber,
                            productDescription = account?.productDescription
                        )
                        // Only a non-null, empty list leads to the add-IBAN screen. A null result
                        // or null list falls to the else branch, where let is skipped, so loading
                        // is turned off but no navigation happens.
                        if (success.data?.data?.isEmpty() == true) {
                            viewModel.navigateToAddIbanAccount(sdkProductId = sdkProductId)
                        } else {
                            success.data?.data?.let { sinpeAccounts ->
                                viewModel.navigateToSmartAccount(
                                    account = account,
                                    sinpeAccounts = sinpeAccounts,
                                    sdkAccountID = sdkProductId
                                )
                            }
                        }
                    }
                }
                // A failure with error code 403 shows no dialog and leaves the loading indicator
                // unchanged.
                if (it is DrarinoResult.Failure && it.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        val httpError = it.httpError
                        onLoadingValueChange(false)
                        // uiState is replaced with a copy rather than mutated, and the dialog is
                        // created already visible.
                        viewModel.uiState = viewModel.uiState.copy(
                            dialogParameters = DialogParameters(
                                message = "${httpError.error}",
                                showDialog = mutableStateOf(true)
                            )
                        )
                    }
                }
                // Loading only switches the indicator on; the Success and Failure branches are
                // what switch it off.
                if (it is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) { onLoadingValueChange(true) }
                }
            }
        } else {
            // With checkConnection true and no network access, the block ends silently with no
            // dialog and no change to the loading state.
            if(!baseViewModel.connectivity.hasNetworkAccess()){
                return
            }
            val result = viewModel.queryListSinpeAccountUseCaseImpl(
                email = viewModel.email,
                idBrand = viewModel.uiState.idBrand.toIntOrNull() ?: 0,
                identification = viewModel.identification,
                sessionId = "",
                companyIdNumber = 0L,
                gToken = ""
            )
            // Results from this query are handled exactly as in the branch that skips the network
            // check.
            result.collectLatest {
                if (it is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {
                        val success = it as DrarinoResult.Success<SinpeAccountResult?>
                        onLoadingValueChange(false)
                        val sdkProductId = SmartAccountID(
                            tokenNumber = account?.tokenNumber,
                            idAccount = account?.idCurrencyAccount,
                            accountNumber = account?.accountNumber,
                            ibanNumber = account?.ibanAccountNumber,
                            productDescription = account?.productDescription
                        )
                        if (success.data?.data?.isEmpty() == true) {
                            viewModel.navigateToAddIbanAccount(sdkProductId = sdkProductId)
                        } else {
                            success.data?.data?.let { sinpeAccounts ->
                                viewModel.navigateToSmartAccount(
                                    account = account,
                                    sinpeAccounts = sinpeAccounts,
                                    sdkAccountID = sdkProductId
                                )
                            }
                        }
                    }
                }
                if (it is DrarinoResult.Failure && it.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        val httpError = it.httpError
                        onLoadingValueChange(false)
                        viewModel.uiState = viewModel.uiState.copy(
                            dialogParameters = DialogParameters(
                                message = "${httpError.error}",
                                showDialog = mutableStateOf(true)
                            )
                        )
                    }
                }
                if (it is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) { onLoadingValueChange(true) }
                }
            }
        }
    }
}
