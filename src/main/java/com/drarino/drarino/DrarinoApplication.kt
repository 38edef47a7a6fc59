package com.drarino.drarino

import android.app.Application
import android.util.Log
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import org.json.JSONObject

/**
 * Sets up Firebase and Amplify's sign-in before any screen starts. The `drarino.auth` setting (a system
 * property) picks the auth plugin: "stub" for the in-memory stand-in, otherwise Cognito, configured from
 * the app's amplifyconfiguration resource when there is one.
 */
@HiltAndroidApp(Application::class)
class DrarinoApplication : Hilt_DrarinoApplication() {

    /**
     * Read with System.getProperty during onCreate, so it must be set before the Application is
     * created. Only the exact value "stub" picks the stub; any other value, or none, picks
     * Cognito.
     */
    companion object {
        const val AUTH_PROPERTY = "drarino.auth"
        /**
         * Loaded by name, so the class must be on the classpath, have a no-argument constructor
         * and implement AuthPlugin. Otherwise the reflection error is not an AmplifyException and
         * escapes onCreate.
         */
        private const val STUB_AUTH_PLUGIN = "com.drarino.stub.auth.InMemoryAuthPlugin"
        private const val TAG = "DrarinoApplication"
    }

    override fun onCreate() {
        super.onCreate()
        // Firebase and Amplify live for the whole process, which may outlive this instance (tests).
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }
        configureAmplify()
    }

    private fun configureAmplify() {
        try {
            val authPlugin = if (System.getProperty(AUTH_PROPERTY) == "stub") {
                Class.forName(STUB_AUTH_PLUGIN).getDeclaredConstructor().newInstance() as AuthPlugin<*>
            } else {
                AWSCognitoAuthPlugin()
            }
            // The plugin has to be added before Amplify.configure, which configures only the
            // plugins already added.
            Amplify.addPlugin(authPlugin)
            val configId = resources.getIdentifier("amplifyconfiguration", "raw", packageName)
            // getIdentifier returns 0 when there is no raw resource named amplifyconfiguration.
            // The file is used only for Cognito, so the stub always gets the inline configuration.
            val configuration = if (authPlugin is AWSCognitoAuthPlugin && configId != 0) {
                AmplifyConfiguration.fromConfigFile(this, configId)
            } else {
                // Builds a minimal configuration, {"auth":{"plugins":{"<pluginKey>":{}}}} plus the
                // UserAgent and Version fields, so configure finds an empty entry for the plugin
                // that was added.
                AmplifyConfiguration.fromJson(
                    JSONObject()
                        .put("UserAgent", "aws-amplify-cli/2.0")
                        .put("Version", "1.0")
                        .put("auth", JSONObject().put("plugins", JSONObject().put(authPlugin.pluginKey, JSONObject())))
                )
            }
            Amplify.configure(configuration, this)
        } catch (exception: AmplifyException) {
            // Only logged: the app keeps starting without Amplify configured.
            Log.e(TAG, "Amplify could not be configured", exception)
        }
    }
}
