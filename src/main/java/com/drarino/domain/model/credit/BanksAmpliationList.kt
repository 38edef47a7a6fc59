package com.drarino.domain.model.credit

/**
 * The banks a credit-extension disbursement account can belong to.
 */
data class BanksAmpliationList(
    val banksAmpliationList: List<BankAmpliation>? = null,
)

/**
 * One bank of the credit-extension bank list, known by its id.
 */
data class BankAmpliation(
    val id: Int? = null,
)
