package com.drarino.domain.model.profile

/**
 * Contact channels of the client's country: the WhatsApp link and the customer service phone.
 */
data class CountryContact(
    val whatsappLink: String?,
    val customerServicesPhone: String?
)
