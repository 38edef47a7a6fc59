package com.drarino.domain.model.util.catalog

/**
 * The direction of a SINPE transfer between an IBAN account and the smart account; type is the
 * value sent to the backend.
 */
enum class SmartSinpeTransferType(val type: String) {
    /**
     * The backend reads type, so changing these strings changes what is requested.
     */
    IbanToSmart("IBAN_TO_SMART"),
    SmartToIban("SMART_TO_IBAN"),
}
