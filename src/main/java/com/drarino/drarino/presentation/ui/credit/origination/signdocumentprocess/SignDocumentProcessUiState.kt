package com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess

import com.drarino.shared.util.catalog.DialogParameters

/** The sign document process: the step shown (generating the contract, signing it) and the contract's link. */
data class SignDocumentProcessUiState(
    val stepSelected: Int = 0,
    val currentLink: String = "",
    val currentDialog: DialogParameters = DialogParameters(),
)
