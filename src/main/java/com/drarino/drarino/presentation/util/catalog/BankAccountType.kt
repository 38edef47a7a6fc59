package com.drarino.drarino.presentation.util.catalog

/**
 * What a bank account is validated for, as the bank code the backend receives.
 */
enum class BankAccountType(val value: String) {
    Credit("CREDIT"),
}
