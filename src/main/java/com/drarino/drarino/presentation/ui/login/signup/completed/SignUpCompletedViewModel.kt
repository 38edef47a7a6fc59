/*
 * Holds the state of the last sign-up screen and runs the sign-in that follows registration.
 * callCognitoSignIn sets loading, reads the device and unique ids from DataStorePreferences, then
 * hands this view model and the context to a closure that does the sign-in. The email and password
 * come from the shared SignUpSession, which SignUpPasswordViewModel fills when its Amplify sign-up
 * succeeds. saveUserData stores the token, email and name. Both navigation methods clear loading
 * and pop SignUpCompleted, so the button is enabled again if this screen shows.
 */
package com.drarino.drarino.presentation.ui.login.signup.completed

import android.content.Context
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.amplifyframework.auth.AuthUserAttribute
import com.drarino.data.base.DataStorePreferences
import com.drarino.drarino.presentation.ui.login.signup.SignUpSession
import com.drarino.drarino.presentation.util.getDeviceManufacture
import com.drarino.drarino.presentation.util.getDeviceModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * The last sign-up screen: the new user signs in to Cognito with the credentials just registered
 * and goes home; any failure sends the user to sign in.
 */
@HiltViewModel
class SignUpCompletedViewModel @Inject constructor(
    val dataStorePreferences: DataStorePreferences,
    session: SignUpSession,
) : BaseViewModel(shouldObserveToken = false) {

    data class UIState(
        val isLoading: Boolean = false,
    )

    var uiState by mutableStateOf(UIState())

    /**
     * Read once when the view model is built, so later changes to the session are not seen here.
     */
    val email: String = session.email
    val password: String = session.password

    /**
     * deviceId and uniqueId stay empty until callCognitoSignIn reads them. The vals below are
     * fixed when the view model is built.
     */
    var deviceId: String = ""
    val deviceBrand: String = getDeviceManufacture()
    var uniqueId: String = ""
    val deviceModel: String = getDeviceModel()
    val deviceName: String = Build.DEVICE.orEmpty()
    val appVersion: String = "1.0.0"
    /**
     * True when the build fingerprint contains "generic" or "robolectric"; an empty fingerprint
     * gives false.
     */
    val isEmulator: Boolean = Build.FINGERPRINT.orEmpty().contains("generic") || Build.FINGERPRINT.orEmpty().contains("robolectric")
    var ipAddress: String = ""
    val forceDeviceChange: Boolean = false
    val latitude: String = ""
    val longitude: String = ""
    val deviceFingerprint: String = Build.FINGERPRINT.orEmpty()
    val imei: String = ""
    val macAdsress: String = ""

    /** Signs in with the registered credentials. */
    fun callCognitoSignIn(context: Context) {
        // Set before the coroutine starts, so the screen's button disables at once and a second
        // tap can't start another sign-in during the preference reads.
        uiState = uiState.copy(isLoading = true)
        executeCoroutineProcess {
            // first() takes the current stored value and stops collecting, so each id is read once
            // per tap. Both are set before the closure is given this view model.
            deviceId = dataStorePreferences.deviceId.first()
            uniqueId = dataStorePreferences.getUniqueId().first()
            SignUpCompletedViewModelCallCognitoSignInInlinedExecuteCoroutineProcessClosure(
                this@SignUpCompletedViewModel, context
            ).invoke(this)
        }
    }

    /** Keeps the session's token and the user's email and name. */
    suspend fun saveUserData(payload: JSONObject, accessToken: String, attributes: List<AuthUserAttribute>, context: Context) {
        dataStorePreferences.setSessionToken(accessToken)
        // Prefers the email in the token payload; optString falls back to the session's email when
        // that key is missing.
        dataStorePreferences.setUserEmail(payload.optString("email", email))
        // Matches the attribute whether its key is "name" or "custom:name". For example, keys
        // "email" and "custom:name" pick the second. With no match, the stored name is empty.
        dataStorePreferences.setUserName(attributes.firstOrNull { it.key.keyString.removePrefix("custom:") == NAME }?.value.orEmpty())
        dataStorePreferences.isSignUpFlow(true)
    }

    fun navigateToHome() {
        uiState = uiState.copy(isLoading = false)
        // The second route is popped as home opens, so back does not return to this screen; the
        // same holds for the sign-in route below.
        popAndNavigateTo(Screen.HomeScreen.route, Screen.SignUpCompleted.route)
    }

    fun onNavigateToSignIn() {
        uiState = uiState.copy(isLoading = false)
        popAndNavigateTo(Screen.SignInScreen.route, Screen.SignUpCompleted.route)
    }

    private companion object {
        const val NAME = "name"
    }
}
