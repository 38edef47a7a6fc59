/*
 * Routes each query result to its matching handler, switching to the main dispatcher before each
 * of them changes UI state.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.PromissoryNoteDetail
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.handleCreditMovementsResult(
    result: DrarinoResult<PromissoryNoteDetail>
) {
    if (result is DrarinoResult.Success) {
        withContext(Dispatchers.Main) {
            onCreditMovementsSuccess(result)
        }
    }

    if (result is DrarinoResult.Loading) {
        withContext(Dispatchers.Main) {
            onCreditMovementsLoading()
        }
    }

    if (result is DrarinoResult.Failure) {
        val httpError = result.httpError
        // A Failure with error code 403 is dropped: no failure handler runs and UI state stays as
        // it was.
        if (httpError.errorCode == 403) {
            return
        }

        withContext(Dispatchers.Main) {
            onCreditMovementsFailure(result)
        }
    }
}
