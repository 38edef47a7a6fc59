/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (stubs/, not the app): Remote Config is not
 * served here, so on this build the com.google.firebase.remoteconfig classes are these stand-ins, with no
 * setting to choose them. It has the members FirebaseRemoteConfigHelper calls; there is no server: the
 * values a project's template would hold are [serverValues], empty unless a test sets them, and a fetch
 * activates them over the defaults set from the app's XML.
 */
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

/**
 * Remote Config of the default FirebaseApp: the defaults map, the server's values and the activated ones.
 */
class FirebaseRemoteConfig private constructor() {

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }

    @Volatile
    private var defaults: Map<String, String> = emptyMap()

    /** What the server's template holds: nothing, unless a test's own call sets a value. */
    @Volatile
    var serverValues: Map<String, String> = emptyMap()

    @Volatile
    private var activated: Map<String, String> = emptyMap()

    /**
     * Nothing is fetched, so the fetch timeout and interval change nothing.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * Reads the defaults from an XML resource of the form
     * `<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>`.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        try {
            defaults = parser.readDefaults()
        } finally {
            parser.close()
        }
        return Tasks.forResult(null)
    }

    /**
     * Takes the server's values as the active ones; completes successfully with whether they changed.
     */
    fun fetchAndActivate(): Task<Boolean> {
        // Every call takes serverValues at once, unlike Remote Config, whose fetch serves cached
        // values within minimumFetchIntervalInSeconds and can fail offline.
        val changed = activated != serverValues
        activated = serverValues
        return Tasks.forResult(changed)
    }

    /**
     * The activated value, or else the default, read as a boolean as Remote Config does ("true", "1", "yes", "on"... in any
     * letter case); false for any other value or a missing key.
     */
    fun getBoolean(key: String): Boolean = (activated[key] ?: defaults[key])?.trim()?.lowercase() in TRUE_VALUES

    private fun XmlResourceParser.readDefaults(): Map<String, String> {
        val values = mutableMapOf<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (next() != XmlResourceParser.END_DOCUMENT) {
            when (eventType) {
                XmlResourceParser.START_TAG -> tag = name
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = text.trim()
                    "value" -> value = text
                }
                XmlResourceParser.END_TAG -> {
                    if (name == "entry") {
                        key?.let { values[it] = value.orEmpty() }
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
        }
        return values
    }
}
