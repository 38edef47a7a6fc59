package com.drarino.drarino.presentation.util.catalog

/**
 * What the password security query does with the password, as its action code.
 */
enum class ValidationSecurityPassword(val actionSecurity: Int) {
    None(0),
    OnlyValidate(1),
    OnlySave(2),
}
