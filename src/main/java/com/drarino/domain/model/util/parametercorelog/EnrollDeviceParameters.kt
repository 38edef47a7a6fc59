package com.drarino.domain.model.util.parametercorelog

/**
 * The parameters of a device enrolment, serialized to JSON into the core log.
 */
data class EnrollDeviceParameters(
    val identification: String? = null,
    val phone: String? = null,
)
