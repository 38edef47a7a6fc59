package com.drarino.domain.model.security

/**
 * The user's credit product: client and loan ids, status, the pre-approved request and its wording.
 */
data class InfoCredit(
    val idClient: Int,
    val idLoanClient: Int,
    val outSchedule: Boolean,
    val status: Int? = null,
    val infoRequest: InfoPreApprove? = null,
    val wording: Wording? = null,
)
