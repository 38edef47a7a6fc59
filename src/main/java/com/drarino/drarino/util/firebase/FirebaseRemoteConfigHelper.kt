/*
 * Wraps Firebase Remote Config as an injectable singleton. The config instance is built lazily on
 * first access, with zero fetch interval and timeout and with defaults from a local XML resource.
 * loadServerData fetches and activates server values and publishes success or failure through
 * serverDataUiState. The boolean getters read single flags from whatever values are active at the
 * time of the call, so before a fetch completes they return the defaults or earlier activated
 * values.
 */
package com.drarino.drarino.util.firebase

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.drarino.drarino.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class FirebaseRemoteConfigHelper @Inject constructor() {

    companion object {
        const val APP_VERSION_AVAILABLE = "appVersionAvailable"
        const val SHOW_FORCE_UPDATE_SCREEN = "showForceUpdateScreen"
        const val SHOW_FORCE_UPDATE_SCREEN_QA = "showForceUpdateScreenQA"
        const val IS_MAINTENANCE_SCREEN_ACTIVE = "isMaintenanceScreenActive"

        /**
         * A minimum fetch interval of zero makes every fetch go to the server instead of reusing
         * cached values.
         */
        const val FETCH_INTERVAL_IN_SECONDS = 0L
        const val FETCH_TIMEOUT_IN_SECONDS = 0L
    }

    sealed class ServerDataUiState {
        data object Success : ServerDataUiState()
        data object Failure : ServerDataUiState()
    }

    /**
     * It starts as Success, so observers see Success before any fetch has run.
     */
    private val _serverDataFetched = MutableStateFlow<ServerDataUiState>(ServerDataUiState.Success)
    val serverDataUiState: StateFlow<ServerDataUiState> get() = _serverDataFetched

    val remoteConfig: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings {
                fetchTimeoutInSeconds = FETCH_TIMEOUT_IN_SECONDS
                minimumFetchIntervalInSeconds = FETCH_INTERVAL_IN_SECONDS
            })
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    fun loadServerData() {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // This is set in the Task's completion callback, so the state changes asynchronously
            // after loadServerData has returned.
            _serverDataFetched.value = if (it.isSuccessful) {
                ServerDataUiState.Success
            } else {
                ServerDataUiState.Failure
            }
        }
    }

    fun isMaintenanceScreenActive(): Boolean {
        return remoteConfig.getBoolean(IS_MAINTENANCE_SCREEN_ACTIVE)
    }

    fun getShowForceUpdateScreen(): Boolean {
        return remoteConfig.getBoolean(SHOW_FORCE_UPDATE_SCREEN)
    }

    fun getAppVersionAvailable(): Boolean {
        return remoteConfig.getBoolean(APP_VERSION_AVAILABLE)
    }
}
