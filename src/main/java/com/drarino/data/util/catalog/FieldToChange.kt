package com.drarino.data.util.catalog

/**
 * The profile field an OTP validation confirms a change of; value is the "changing_field"
 * navigation argument.
 */
enum class FieldToChange(val value: String) {
    /**
     * value, not the constant name, is the navigation argument's text.
     */
    PHONE("phone"),
    EMAIL("email"),
}
