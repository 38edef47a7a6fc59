/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (stubs/, not the app; Remote Config
 * is not served here): the two settings FirebaseRemoteConfigHelper sets, with Remote Config's defaults.
 */
package com.google.firebase.remoteconfig

/**
 * How long a fetch may take and how long fetched values stay fresh, in seconds.
 */
class FirebaseRemoteConfigSettings private constructor(
    val fetchTimeoutInSeconds: Long,
    val minimumFetchIntervalInSeconds: Long
) {

    /**
     * Negative seconds pass here; Remote Config throws.
     */
    class Builder {
        var fetchTimeoutInSeconds: Long = 60L
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(fetchTimeoutInSeconds, minimumFetchIntervalInSeconds)
    }
}
