package com.drarino.drarino.presentation.util

private const val ACTIVE_ACCOUNT_STATUS = 1

/** Whether an account in [status] has its actions blocked: every status but active blocks them. */
fun isCTABlocked(status: Int): Boolean = status != ACTIVE_ACCOUNT_STATUS
