package com.drarino.domain.model.security

/**
 * The state of a user's products after sign-in: user data, credit, bank account, crypto and
 * virtual card, with the header wording.
 */
data class ValidateUserStatus(
    val infoUser: InfoUser,
    val infoCredit: InfoCredit,
    val infoBankAccount: InfoBankAccount,
    val infoCrypto: InfoCrypto,
    val infoVirtualCard: InfoVirtualCard,
    val wording: Wording? = null,
)
