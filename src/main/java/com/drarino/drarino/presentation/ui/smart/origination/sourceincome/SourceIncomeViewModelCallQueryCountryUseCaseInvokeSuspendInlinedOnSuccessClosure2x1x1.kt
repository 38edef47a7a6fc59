/*
 * Handles a successful country query. It stores the country list, resolves the selected source
 * country's name from that list, ends loading and validates the country. For chained calls it then
 * runs the next call.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

// Stores the countries and the name of the selected source country, then runs the next call if chained
class SourceIncomeViewModelCallQueryCountryUseCaseInvokeSuspendInlinedOnSuccessClosure2x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SourceIncomeViewModel,
    private val isSingleCall: Boolean,
    private val nextCall: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The data may be null, in which case countries becomes an empty list and the name is left
        // blank.
        val response = (result as DrarinoResult.Success).data as Countries?
        viewModel.uiState = viewModel.uiState.copy(
            countries = response?.countryList ?: emptyList(),
            sourceCountryName = response?.countryList?.firstOrNull {
                // Compares with idSourceCountry from the state before the copy. For example, with
                // an id of 5 and list ids 3 and 5, the name of the entry with id 5 is stored, and
                // with no match the name is blank.
                it?.id == viewModel.uiState.idSourceCountry
            }?.name ?: ""
        )

        viewModel.onOnLoadingValueChange(false)
        // Validation runs once the state already holds the new list and name.
        viewModel.onValidateCountry()
        // When isSingleCall is true, the chain stops here.
        if (!isSingleCall) {
            nextCall()
        }
    }
}
