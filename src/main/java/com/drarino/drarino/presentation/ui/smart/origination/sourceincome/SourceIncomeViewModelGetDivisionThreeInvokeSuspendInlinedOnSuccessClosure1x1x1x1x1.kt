/*
 * Puts a successful third-level address response into UI state, restores the earlier choice, then
 * revalidates.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelGetDivisionThreeInvokeSuspendInlinedOnSuccessClosure1x1x1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SourceIncomeViewModel,
    private val currentDivisionThree: Long?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The cast requires a Success; a null payload sets the list to null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Success).data.also { response ->
            val addressLevelsItems = (response as AddressesLevel?)
            // Get the addressesLevel collection
            viewModel.uiState = viewModel.uiState.copy(
                divisionThreeAddresses = addressLevelsItems?.addresses,
                isLoading = false,
            )

            // Restore division three if necessary
            if (currentDivisionThree != null) {
                // Items match when their id parses to the same Long, so "12" matches 12 but "A1"
                // never does. With no match, the selection becomes null. With no earlier id, the
                // old selection is left as it was, and validation still runs.
                viewModel.uiState = viewModel.uiState.copy(
                    divisionThreeSelected = addressLevelsItems?.addresses?.firstOrNull {
                        it?.id?.toLongOrNull() == currentDivisionThree
                    },
                )
            }
        }

        // Validate the divisionThree in the view
        viewModel.onValidateDivisionThree()
    }
}
