package com.drarino.domain.model.util.catalog

/**
 * The platform name sent with the configuration-version query.
 */
enum class ConfigurationPlatform(val value: String) {
    /**
     * value is the text sent to the backend; renaming the constant leaves it unchanged.
     */
    Android("Android"),
}
