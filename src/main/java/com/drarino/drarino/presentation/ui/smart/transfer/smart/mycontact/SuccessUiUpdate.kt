/*
 * Applies a successful phones result to the view model's UI state. It always clears the loading
 * flag, and when phones are present it stores them sorted by account name and grouped by
 * identification.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.domain.model.accountsmart.PhonesResult
import com.drarino.domain.model.util.DrarinoResult

class SuccessUiUpdate(
    private val result: DrarinoResult<*>,
    private val viewModel: MyContactsTransferViewModel,
) {
    fun run() {
        val phones = (result as DrarinoResult.Success)
            .data as PhonesResult?
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
        // Null data or a null list leaves only the loading change. Sorting runs before groupBy,
        // which keeps order, so each group stays in name order. Null entries fall into the
        // empty-string group.
        phones?.phones?.let {
            viewModel.uiState = viewModel.uiState.copy(
                groupedContacts = it
                    .sortedBy { contacto -> contacto?.nameAccount ?: "" }
                    .groupBy { contacto -> contacto?.identification ?: "" }
            )
        }
    }
}
