/*
 * Acts as a suspending callback for a division-two address lookup and updates the source-income
 * view model's uiState on the main dispatcher. On success it stores the address list and clears
 * loading. If a previous division-two id was captured, it then selects that entry, validates it
 * and requests division three with the captured user, brand and division-three id. Loading and
 * non-403 failures go to separate handler objects, while 403 failures and messages are ignored.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SourceIncomeViewModelGetDivisionTwoClosure1x1x1(
    private val viewModel: SourceIncomeViewModel,
    private val currentDivisionTwo: Long?,
    private val user: String,
    private val idBrand: Int,
    private val currentDivisionThree: Long?,
) : suspend (DrarinoResult<AddressesLevel>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<AddressesLevel>) {
        when (result) {
            is DrarinoResult.Success -> {
                withContext(Dispatchers.Main) {
                    viewModel.uiState =
                        viewModel.uiState.copy(
                            sepomexDivisionTwoList = result.data?.addresses,
                            isLoading = false,
                        )
                    // Preselect the previously chosen division two, then load its division three list
                    currentDivisionTwo?.let { id ->
                        val divisionTwo =
                            result.data?.addresses?.find { sepomex ->
                                sepomex?.id?.toLongOrNull() == id
                            }
                        viewModel.uiState = viewModel.uiState.copy(divisionTwoSelected = divisionTwo)
                        // Validation runs after the selection is stored so it sees the new
                        // divisionTwoSelected.
                        viewModel.onValidateDivisionTwo()
                        viewModel.getDivisionThree(
                            user,
                            idBrand,
                            currentDivisionThree,
                        )
                    }
                }
            }

            is DrarinoResult.Loading -> {
                withContext(
                    Dispatchers.Main,
                    SourceIncomeViewModelGetDivisionTwoInvokeSuspendInlinedOnLoadingClosure1x1x1x1(viewModel),
                )
            }

            is DrarinoResult.Failure -> {
                // With a 403 the failure handler is skipped, so uiState is left unchanged here.
                if (result.httpError.errorCode != 403) {
                    withContext(
                        Dispatchers.Main,
                        SourceIncomeViewModelGetDivisionTwoInvokeSuspendInlinedOnFailureClosure1x1x1x1(result, viewModel),
                    )
                }
            }
            is DrarinoResult.Message -> Unit
        }
    }
}
