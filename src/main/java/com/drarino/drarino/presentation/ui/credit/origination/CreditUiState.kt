package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.shared.util.catalog.DialogParameters

/**
 * The credit application: its steps (the screen configuration), the step shown, the economic
 * activity answer, the dialogs and the result once the operation is saved.
 */
data class CreditUiState(
    val steps: List<CreditCatalog> = emptyList(),
    val currentStep: Int = 0,
    val lastStep: Int = 0,
    val economicActivityList: List<CreditCatalogOption?>? = null,
    val economicActivityOption: CreditCatalogOption? = null,
    val loading: Boolean = false,
    val isLoading: Boolean = false,
    val resultVisible: Boolean = false,
    var alertResultVisible: Boolean = false,
    val defaultErrorDialogParams: DialogParameters = DialogParameters(),
    val dialogParameters: DialogParameters = DialogParameters(),
    val isDialogDisplay: DialogParameters = DialogParameters(),
)
