/*
 * Flags credit movements as loading, copying uiState with just that field set.
 */
package com.drarino.drarino.presentation.ui.home

internal fun HomeViewModel.onCreditMovementsLoading() {
    uiState = uiState.copy(loadingCreditMovements = true)
}
