package com.drarino.data.util.catalog

/**
 * Statuses of the user's smart bank account (infoBankAccount.status of the user status query).
 */
enum class SmartAccountStatus(val status: Int) {
    /**
     * The number is the backend's status value, compared as given.
     */
    EXIST_IN_CORE(1),
}
