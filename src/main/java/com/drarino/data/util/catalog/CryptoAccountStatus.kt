package com.drarino.data.util.catalog

/**
 * Statuses of the user's crypto account (infoCrypto.status of the user status query).
 */
enum class CryptoAccountStatus(val status: Int) {
    /**
     * The number is the backend's status value, not the enum ordinal.
     */
    ACTIVE(1),
}
