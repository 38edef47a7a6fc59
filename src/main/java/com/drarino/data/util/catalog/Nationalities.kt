package com.drarino.data.util.catalog

/**
 * Nationality and identity document pairs the sign-up form checks the identification against.
 */
enum class Nationalities(val country: String, val documentType: String) {
    /**
     * Two entries share a country, so documentType tells them apart.
     */
    CostaRicaId("Costa Rica", "CEDULA"),
    CostaRicaDimex("Costa Rica", "DIMEX"),
}
