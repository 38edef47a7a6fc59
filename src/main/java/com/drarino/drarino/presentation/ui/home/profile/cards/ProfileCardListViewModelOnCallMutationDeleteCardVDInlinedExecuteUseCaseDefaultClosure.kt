/*
 * Deletes one card through the view model's delete use case, guarded by a token check and an
 * optional connectivity check. When baseModel observes the token, the stored auth token is read
 * first and an empty one redirects to sign-in. Otherwise the use case flow is collected, and each
 * result updates model.uiState on the Main dispatcher. Loading raises the loading flag, Success
 * clears it and either reruns the client cards query or opens an error dialog, and Failure opens a
 * dialog with the HTTP error text.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest

class ProfileCardListViewModelOnCallMutationDeleteCardVDInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection:Boolean,
    private val model: ProfileCardListViewModel,
    private val idCard:Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // The token is read only when observed; the check below also tests the flag, so unobserved
        // calls never redirect.
        val token = if (baseModel.shouldObserveToken) baseModel.preferences.authToken.first() else ""
        // An empty stored token sends the user back to sign in
        if (baseModel.shouldObserveToken && token.isEmpty()){
            withContext(Dispatchers.Main) {
                baseModel.popAndNavigateTo(
                    Screen.SignInScreen.route,
                    Screen.SignInScreen.route
                )
            }
        } else {
            if (checkConnection){
                if (!baseModel.connectivity.hasNetworkAccess()){
                    // Without network the call ends silently: no loading flag or dialog is set.
                    return
                }
            }

            model.mutationDeleteCardVDUseCase(
                requestCode = model.identification ?: "",
                transactionCode = model.user,
                idBrand = model.idBrand,
                idCard = idCard
            ).collectLatest {
                if (it is DrarinoResult.Success) {
                    withContext(
                        Dispatchers.Main
                    ) {
                        val data = it.data
                        model.uiState = model.uiState.copy(isLoading = false)
                        if (data?.isApproved.toBoolean()) {
                            model.onCallQueryGetClientCardsUseCase(true)
                        }else{
                            // A missing error message still opens the dialog, with an empty
                            // description.
                            model.uiState = model.uiState.copy(
                                dialogErrorParameter = DialogParameters(description = data?.messageError?.message ?: "", showDialog = mutableStateOf(
                                    true)),
                            )
                        }
                    }
                }
                if (it is DrarinoResult.Failure) {
                    // A 403 failure leaves uiState untouched, so isLoading stays true if a Loading
                    // result came before it.
                    if (it.httpError.errorCode != 403) {
                        withContext(
                            Dispatchers.Main
                        ) {
                            model.uiState = model.uiState.copy(
                                isLoading = false,
                                dialogErrorParameter = DialogParameters(description = it.httpError.error ?: "", showDialog = mutableStateOf(
                                    true)),
                            )
                        }
                    }
                }
                if (it is DrarinoResult.Loading) {
                    withContext(
                        Dispatchers.Main
                    ) {
                        model.uiState = model.uiState.copy(isLoading = true)
                    }
                }
            }
        }
    }
}
