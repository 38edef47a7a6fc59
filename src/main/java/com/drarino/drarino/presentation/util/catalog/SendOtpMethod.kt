package com.drarino.drarino.presentation.util.catalog

/**
 * Where a one-time code is sent: [value] is the option the user picks, [apiValue] what the
 * backend receives.
 */
enum class SendOtpMethod(val value: String, val apiValue: String) {
    Email("email", "EMAIL"),
    Sms("sms", "SMS"),
}
