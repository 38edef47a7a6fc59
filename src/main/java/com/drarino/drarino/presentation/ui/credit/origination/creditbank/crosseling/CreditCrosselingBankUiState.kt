package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SmartAccountType

/** The cross-selling bank step: the bank and account type chosen and the account number typed. */
data class CreditCrosselingBankUiState(
    val bankList: List<BankTransfer365>? = null,
    val bankSelected: BankTransfer365? = null,
    val accountTypeSelected: SmartAccountType? = null,
    val accountNumber: String = "",
    val isContinueEnabled: Boolean = false,
    val isLoading: Boolean = false,
)
