package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters

/**
 * What the add-IBAN-account screen shows: the number typed, whether it was validated, the errors
 * of each field (shown flag and text), the loading state and the failure dialog.
 */
data class AddIbanAccountUiState(
    val accountNumber: String = "",
    val isIbanValid: Boolean = false,
    val messageForIbanText: Boolean = false,
    val ibantAccount: Pair<Boolean, Int> = Pair(false, R.string.empty),
    val accountOwner: Pair<Boolean, Int> = Pair(false, R.string.empty),
    val validationMessage: Pair<Boolean, String> = Pair(false, ""),
    val loading: Pair<Boolean, Int> = Pair(false, R.string.empty),
    val isLoading: Boolean = false,
    val dialogParameters: DialogParameters = DialogParameters(),
)
