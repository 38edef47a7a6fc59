package com.drarino.data.util.catalog

/**
 * The countries the app serves: id is the backend's idBrand, countryCode the country sent with a
 * bank account and iban the prefix of that country's IBAN numbers. Default is the brand used while
 * none is known.
 */
enum class Brand(val id: Int, val countryCode: String, val iban: String) {
    Default(0, "", ""),
    CostaRica(1, "CR", "CR"),
    ElSalvador(2, "SV", "SV"),
    Guatemala(3, "GT", "GT");

    /**
     * Default is left out of the country code search, so only the three countries' codes yield a
     * nonzero id; anything else gives 0.
     */
    companion object Search {
        /**
         * The id of the brand of [countryCode], or Default's id for a missing or unknown code.
         */
        fun getIdBrandByCountryCode(countryCode: String?): Int =
            entries.firstOrNull { it != Default && it.countryCode == countryCode }?.id ?: Default.id
    }
}
