package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.drarino.R

/**
 * The IBAN account step: the number typed, the message under it (shown or not, its text) and the
 * backend's validation message; the form is valid once the backend knows the account.
 */
data class IbanAccountUiState(
    val accountNumber: String = "",
    val messageState: Pair<Boolean, Int> = Pair(false, R.string.empty),
    val validationMessage: String = "",
    val isFormValid: Boolean = false,
    val isLoading: Boolean = false,
)
