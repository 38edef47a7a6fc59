package com.drarino.domain.model.balance

/**
 * The home balance: credit summaries, smart (savings) accounts, the crypto account and the Visa card.
 */
data class Balance(
    val balanceCredit: List<BalanceCredit>? = null,
    val account: List<Account>? = null,
    val balanceCryptoAccount: BalanceCryptoAccount? = null,
    var cardInformation: BalanceCardInformation? = null,
)
