/*
 * Applies the result of one favorite-contact request to the view model's UI state, tied to that
 * contact's position in the selection. Loading sets the loading flag. Success clears the flag and,
 * for the last selected contact, marks the whole run complete.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectContactFavoriteResultHandler constructor(
    private val model: MyContactsTransferViewModel,
    private val index: Int,
) {
    suspend operator fun invoke(result: DrarinoResult<SmartFavoriteResult>) {
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) { model.uiState = model.uiState.copy(isLoading = true) }
        }
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val data = result.data
                model.uiState = model.uiState.copy(isLoading = false)
                // Only the last index completes the run. With three selected contacts, index 2
                // sets isCompleted, while indices 0 and 1 only clear loading.
                if (index == model.contactAccountSelected.size - 1) {
                    model.uiState = model.uiState.copy(isCompleted = true)
                }
            }
        }
        // A 403 failure is skipped here, so isLoading keeps its current value.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(Dispatchers.Main) { model.onFailure(result.httpError) }
        }
    }
}
