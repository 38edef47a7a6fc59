/*
 * Passes a Failure's httpError on to onFailure; callers must pass only a Failure, since any other
 * result makes the cast throw.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.PromissoryNoteDetail
import com.drarino.domain.model.util.DrarinoResult

internal fun HomeViewModel.onCreditMovementsFailure(
    result: DrarinoResult<PromissoryNoteDetail>
) {
    val error = (result as DrarinoResult.Failure).httpError
    onFailure(error)
}
