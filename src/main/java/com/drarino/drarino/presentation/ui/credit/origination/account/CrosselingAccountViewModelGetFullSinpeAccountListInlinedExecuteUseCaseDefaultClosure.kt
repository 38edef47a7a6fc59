/*
 * Runs the SINPE account list lookup for CrosselingAccountViewModel as a suspend function that
 * takes a CoroutineScope. It first checks the auth token and sends the user to sign-in when the
 * token is empty. Otherwise it clears the accounts in model.uiState and calls
 * model.onCallQueryListSinpeAccount with the constructor values and callbacks. The two branches
 * differ only in that checkConnection adds a network check, which ends the run quietly when there
 * is no access.
 */
package com.drarino.drarino.presentation.ui.credit.origination.account

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CrosselingAccountViewModelGetFullSinpeAccountListInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: CrosselingAccountViewModel,
    private val user: String,
    private val identification: String,
    private val idBrand: Int,
    private val country: String,
    private val idAccount: Long,
    private val accountNumber: String,
    private val onSuccess: (Boolean) -> Unit,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty auth token means the session is gone: go back to sign-in.
        if (baseModel.shouldObserveToken && baseModel.preferences.authToken.first().isEmpty()) {
            // Navigation runs on the main dispatcher, and the return after it keeps any query from
            // starting once the user is sent to sign-in.
            withContext(Dispatchers.Main) {
                baseModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }
        if (checkConnection) {
            // Without network access the run ends here and no callback fires, so the loading,
            // success and failure handlers are never called and uiState keeps its old accounts.
            if (!baseModel.connectivity.hasNetworkAccess()) return
            // Clearing accounts before the query keeps a previous result from showing while the
            // new list loads.
            model.uiState = model.uiState.copy(accounts = emptyList())
            // The first call passes first = true and isConnected = false. The trailing lambda
            // holds a second call with first = false and isConnected = true, and
            // onCallQueryListSinpeAccount decides when that lambda runs.
            model.onCallQueryListSinpeAccount(
                user = user,
                identificationCustomerSinpe = identification,
                idBrand = idBrand,
                country = country,
                idClient = idAccount,
                accountNumber = accountNumber,
                first = true,
                isConnected = false,
                onSuccess = onSuccess,
                onFailure = onFailureWithDialog,
                onLoadingValueChange = onLoadingValueChange,
            ) {
                model.onCallQueryListSinpeAccount(
                    user = user,
                    identificationCustomerSinpe = identification,
                    idBrand = idBrand,
                    country = country,
                    idClient = idAccount,
                    accountNumber = accountNumber,
                    first = false,
                    isConnected = true,
                    onSuccess = onSuccess,
                    onFailure = onFailureWithDialog,
                    onLoadingValueChange = onLoadingValueChange,
                )
            }
        } else {
            // Same sequence as the checked branch, without the network test.
            model.uiState = model.uiState.copy(accounts = emptyList())
            model.onCallQueryListSinpeAccount(
                user = user,
                identificationCustomerSinpe = identification,
                idBrand = idBrand,
                country = country,
                idClient = idAccount,
                accountNumber = accountNumber,
                first = true,
                isConnected = false,
                onSuccess = onSuccess,
                onFailure = onFailureWithDialog,
                onLoadingValueChange = onLoadingValueChange,
            ) {
                model.onCallQueryListSinpeAccount(
                    user = user,
                    identificationCustomerSinpe = identification,
                    idBrand = idBrand,
                    country = country,
                    idClient = idAccount,
                    accountNumber = accountNumber,
                    first = false,
                    isConnected = true,
                    onSuccess = onSuccess,
                    onFailure = onFailureWithDialog,
                    onLoadingValueChange = onLoadingValueChange,
                )
            }
        }
    }
}
