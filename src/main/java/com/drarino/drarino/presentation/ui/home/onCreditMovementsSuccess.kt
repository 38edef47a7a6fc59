/*
 * Stores a Success payload's values in uiState, then calls validateHideLogin; a non-Success input
 * makes the cast throw.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.PromissoryNoteDetail
import com.drarino.domain.model.util.DrarinoResult

// ─── Sub-métodos de resultado ─────────────────────────────────────────────────

internal fun HomeViewModel.onCreditMovementsSuccess(
    result: DrarinoResult<PromissoryNoteDetail>
) {
    val successResult = (result as DrarinoResult.Success).data
    // Null data changes nothing and skips validateHideLogin; null values are stored as an empty
    // list.
    if (successResult != null) {
        uiState = uiState.copy(
            resultListMovementsResult = successResult.values ?: emptyList()
        )
        validateHideLogin()
    }
}
