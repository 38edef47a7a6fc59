/*
 * Loads the first-level address divisions for a user and brand, and writes them into the
 * SourceIncomeViewModel's uiState, running as a suspend function object that takes a
 * CoroutineScope. When shouldObserveToken is set, it first reads the stored auth token; if the
 * token is empty, it hands control to the 1x1 closure on the main dispatcher and returns. The
 * request then runs either without any connectivity check or, when checkConnection is true, only
 * if the device has network access. Each emission of the use-case flow is handled by type, and
 * every uiState write happens on Dispatchers.Main.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * The three currentDivision ids are matched against loaded address ids; a null currentDivisionOne
 * means nothing is preselected and division two is never requested from here.
 */
class SourceIncomeViewModelGetDivisionOneInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SourceIncomeViewModel,
    private val user:String,
    private val idBrand: Int,
    private val currentDivisionOne: Long?,
    private val currentDivisionTwo: Long?,
    private val currentDivisionThree: Long?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken
            // first() takes just the current token value, suspending until the preferences flow
            // emits one, rather than observing later changes.
            val responseToken = token.first()
            // No stored token: let the main-thread handler deal with it and stop here
            if (responseToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    SourceIncomeViewModelGetDivisionOneInlinedExecuteUseCaseDefaultClosure1x1(
                        baseViewModel
                    )
                )
                return
            }
        }

        // When checkConnection is false, the connectivity check is skipped entirely and the
        // request always runs.
        if (!checkConnection) {
            viewModel
                .addressLevelOneUseCase(user,idBrand)
                .collectLatest { result ->
                    if (result is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {
                            val data = result.data
                            // The address list is stored and loading is cleared before any
                            // selection, so the list shows even when no matching entry is found.
                            viewModel.uiState = viewModel.uiState.copy(addressLevelOneResult = data?.addresses, isLoading = false)
                            // For example, currentDivisionOne = 12 selects the address whose id
                            // string is "12". An id such as "A1" fails toLongOrNull and never
                            // matches. When there is no match, divisionOneSelected becomes null,
                            // but validation and the division-two request still run.
                            currentDivisionOne?.let { divisionOne ->
                                viewModel.uiState = viewModel.uiState.copy(
                                    divisionOneSelected = data?.addresses?.firstOrNull { it?.id?.toLongOrNull() == divisionOne }
                                )
                                viewModel.onValidateDivisionOne()
                                // Chains the cascade: loading division two passes on the remaining
                                // ids, so each level can restore its own selection.
                                viewModel.getDivisionTwo(
                                    user = user,
                                    idBrand = idBrand,
                                    currentDivisionTwo = currentDivisionTwo,
                                    currentDivisionThree = currentDivisionThree
                                )
                            }
                        }
                    }
                    if (result is DrarinoResult.Loading) {
                        withContext(Dispatchers.Main){
                            viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                        }
                    }
                    // A 403 failure shows no dialog here and leaves isLoading unchanged.
                    if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                        result.httpError.let {
                            withContext(Dispatchers.Main) {
                                viewModel.uiState = viewModel.uiState.copy(
                                    isLoading = false,
                                    dialogParameters = DialogParameters(
                                        message = it.error.orEmpty(),
                                        messageId = R.string.error,
                                        showDialog = mutableStateOf(true)
                                    )
                                )
                            }
                            // This ends only the handling of the current emission; collection of
                            // the flow continues.
                            return@collectLatest
                        }

                    }
                }
        } else if (baseViewModel.connectivity.hasNetworkAccess()) {

            // Reached only when checkConnection is true and hasNetworkAccess() reports access;
            // from here it handles results exactly like the branch above.
            viewModel
                .addressLevelOneUseCase(user,idBrand)
                .collectLatest { result ->
                    if (result is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {
                            val data = result.data
                            viewModel.uiState = viewModel.uiState.copy(addressLevelOneResult = data?.addresses, isLoading = false)
                            currentDivisionOne?.let { divisionOne ->
                                viewModel.uiState = viewModel.uiState.copy(
                                    divisionOneSelected = data?.addresses?.firstOrNull { it?.id?.toLongOrNull() == divisionOne }
                                )
                                viewModel.onValidateDivisionOne()
                                viewModel.getDivisionTwo(
                                    user = user,
                                    idBrand = idBrand,
                                    currentDivisionTwo = currentDivisionTwo,
                                    currentDivisionThree = currentDivisionThree
                                )
                            }
                        }
                    }
                    if (result is DrarinoResult.Loading) {
                        withContext(Dispatchers.Main){
                            viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                        }
                    }
                    if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                        result.httpError.let {
                            withContext(Dispatchers.Main) {
                                viewModel.uiState = viewModel.uiState.copy(
                                    isLoading = false,
                                    dialogParameters = DialogParameters(
                                        message = it.error.orEmpty(),
                                        messageId = R.string.error,
                                        showDialog = mutableStateOf(true)
                                    )
                                )
                            }
                            return@collectLatest
                        }

                    }
                }
        } else {
            // With no network access, nothing is requested and uiState is left untouched, so no
            // loading flag or error dialog appears.
            return
        }
    }
}
