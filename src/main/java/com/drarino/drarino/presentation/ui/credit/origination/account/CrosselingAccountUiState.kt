package com.drarino.drarino.presentation.ui.credit.origination.account

import com.drarino.domain.model.accountsmart.SinpeAccount

/** The cross-selling account step: the user's saved accounts and the one chosen to receive the credit. */
data class CrosselingAccountUiState(
    val accounts: List<SinpeAccount> = emptyList(),
    val clientBankAccountList: List<SinpeAccount> = emptyList(),
    val accountSelected: SinpeAccount? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
