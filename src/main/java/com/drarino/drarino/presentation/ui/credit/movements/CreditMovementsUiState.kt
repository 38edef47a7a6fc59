package com.drarino.drarino.presentation.ui.credit.movements

import androidx.paging.PagingData
import com.drarino.domain.model.credit.CreditMovement
import com.drarino.domain.model.credit.FloatingMovement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The credit's movements: applied ones page by page, and the pending (floating) ones. */
data class CreditMovementsUiState(
    val pagedCreditMovements: Flow<PagingData<CreditMovement>> = emptyFlow(),
    val data: List<FloatingMovement>? = null,
    val isLoading: Boolean = false,
)
