/*
 * Loads the nationality list for a user and brand and feeds each result of that query into
 * SmartDocumentViewModel as UI state and events. When the base view model observes the token and
 * the stored auth token is empty, it runs a closure on the main thread and stops before any query.
 * Otherwise it collects the flow from queryNationalitiesUseCase, first confirming network access
 * if checkConnection is set, and all UI updates run on Dispatchers.Main. Both query branches
 * handle Success, Failure and Loading the same way.
 */
package com.drarino.drarino.presentation.ui.smart.origination.document

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.smart.origination.document.SmartDocumentViewModel.UIEvent
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Used as a suspend function of a CoroutineScope; user and idBrand go unchanged to the use case,
 * and checkConnection chooses whether network access is checked before the query.
 */
class SmartDocumentViewModelCallQueryNationalitiesUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: SmartDocumentViewModel,
    private val user: String,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used; all work suspends inside the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // Avoid calling the use case if the user is signed out. We know he is signed out
        // if he has an empty auth token; in that case he is sent back to sign in.
        if (baseModel.shouldObserveToken) {

            // first() suspends until the token flow emits its first value and reads only that one
            // value.
            if (baseModel.preferences.authToken.first().isEmpty()) {
                // The closure built from baseModel runs on the main dispatcher, and invoke waits
                // for it to finish before returning.
                withContext(
                    Dispatchers.Main,
                    SmartDocumentViewModelCallQueryNationalitiesUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseModel)
                )

                // This return clause prevents executing the use case once the user
                // is being sent to sign in.
                return
            }
        }

        // With checkConnection false the query runs without consulting connectivity.
        if (checkConnection.not()) { // No connection check requested.

            // collectLatest cancels the handling of an earlier result if a newer one arrives while
            // it is still suspended. For Loading then Success, loading becomes true, then the list
            // is stored and loading becomes false.
            model.queryNationalitiesUseCase.invoke(user, idBrand).collectLatest { result ->

                if (result is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {

                        val nationalities = result.data
                        // A Success with null data keeps the current nationalityList but still
                        // clears loading.
                        if (nationalities != null) {
                            model.uiState = model.uiState.copy(
                                nationalityList = nationalities.nationalityList
                            )
                        }

                        model.onUIEvent(
                            UIEvent.OnLoadingValueChange(loading = false)
                        )
                    }
                }

                // Forbidden responses are not shown as a dialog.
                if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {

                    withContext(Dispatchers.Main) {

                        // The dialog message is the error text, or an empty string when it is
                        // null; isThereConnectError is false for every failure shown here.
                        model.onUIEvent(
                            UIEvent.OnFailureWithDialog(
                                isThereConnectError = false,
                                dialogParameters = DialogParameters(
                                    message = result.httpError.error ?: "",
                                    showDialog = mutableStateOf(true)
                                )
                            )
                        )
                    }
                }

                if (result is DrarinoResult.Loading) {
                    // Loading only switches the indicator on; the Success handling switches it
                    // off.
                    withContext(Dispatchers.Main) {

                        model.onUIEvent(
                            UIEvent.OnLoadingValueChange(loading = true)
                        )
                    }
                }
            }
        } else {

            // Only query the service when there is network access.
            if (baseModel.connectivity.hasNetworkAccess()) {

                // When hasNetworkAccess returns false, no query runs and no event is sent, so the
                // UI state stays as it was. From here the handling repeats the branch above.
                model.queryNationalitiesUseCase.invoke(user, idBrand).collectLatest { result ->

                    if (result is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {

                            val nationalities = result.data
                            if (nationalities != null) {
                                model.uiState = model.uiState.copy(
                                    nationalityList = nationalities.nationalityList
                                )
                            }

                            model.onUIEvent(
                                UIEvent.OnLoadingValueChange(loading = false)
                            )
                        }
                    }

                    // Forbidden responses are not shown as a dialog.
                    if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {

                        withContext(Dispatchers.Main) {

                            model.onUIEvent(
                                UIEvent.OnFailureWithDialog(
                                    isThereConnectError = false,
                                    dialogParameters = DialogParameters(
                                        message = result.httpError.error ?: "",
                                        showDialog = mutableStateOf(true)
                                    )
                                )
                            )
                        }
                    }

                    if (result is DrarinoResult.Loading) {
                        withContext(Dispatchers.Main) {

                            model.onUIEvent(
                                UIEvent.OnLoadingValueChange(loading = true)
                            )
                        }
                    }
                }
            }
        }
    }
}
