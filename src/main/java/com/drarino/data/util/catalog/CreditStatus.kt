package com.drarino.data.util.catalog

/**
 * Statuses of the user's credit (infoCredit.status of the user status query).
 */
enum class CreditStatus(val status: Int) {
    /**
     * The number is the backend's status value, not the enum ordinal.
     */
    PENDING_BLAZE(1),
}
