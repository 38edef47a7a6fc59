/*
 * Keeps the user's stored name, identification, email and phone for the profile screens and turns
 * their menu taps into navigation events. loadUserData reads each value once from preferences and
 * publishes all four as one UiState. Each on…Clicked method puts the brand and client ids from the
 * saved state into a route before navigating. Sign-out writes the stored token first and only then
 * leaves for the sign-in screen.
 */
package com.drarino.drarino.presentation.ui.home.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The profile menu and the user's personal information (name, identification, email, phone) as
 * the app stored them at sign-in; the profile, personal information, my accounts and settings
 * screens each hold one.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Every field starts as an empty string, so a screen shows blank values until loadUserData has
     * published.
     */
    data class UiState(
        val userName: String = "",
        val identification: String = "",
        val email: String = "",
        val phoneNumber: String = "",
    )

    /**
     * Compose snapshot state, so screens that read it recompose when loadUserData swaps in a new
     * instance.
     */
    var uiState by mutableStateOf(UiState())

    /**
     * Navigation argument that falls back to 0 when absent; withIds then writes "0" into every
     * route.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val idClient: Int = savedStateHandle.get<Int>("id_client") ?: 0

    /**
     * first() takes the current value of each preference flow and stops collecting, so the state
     * is a one-time snapshot; later preference changes show only after another call.
     */
    fun loadUserData(): Job = executeCoroutineProcess {
        val state = UiState(
            userName = preferences.userName.first(),
            identification = preferences.identification.first(),
            email = preferences.userEmail.first(),
            phoneNumber = preferences.userPhoneNumber.first(),
        )
        // All four reads finish before this single assignment on the main thread, so the screen
        // sees the values change together rather than one at a time.
        withContext(Dispatchers.Main) { uiState = state }
    }

    /**
     * Fills the route placeholders; for example "x/{id_brand}/{id_client}" with idBrand 5 and
     * idClient 12 becomes "x/5/12", and a route without placeholders comes back unchanged.
     */
    private fun String.withIds() = replace("{id_brand}", idBrand.toString()).replace("{id_client}", idClient.toString())

    fun onPersonalInfoClicked() = navigateTo(Screen.ProfilePersonalInfoScreen.route.withIds())
    fun onMyAccountsClicked() = navigateTo(Screen.ProfileMyAccountsScreen.route.withIds())
    fun onMyCardsClicked() = navigateTo(Screen.ProfileCardListScreen.route.withIds())
    fun onSettingsClicked() = navigateTo(Screen.ProfileSettingsScreen.route.withIds())
    fun onHelpClicked() = navigateTo(Screen.ProfileHelpScreen.route.withIds())
    fun onChangeEmailClicked() = navigateTo(Screen.ProfileChangeEmailScreen.route.withIds())
    fun onChangePhoneClicked() = navigateTo(Screen.ProfileChangePhoneScreen.route.withIds())
    fun onChangePasswordClicked() = navigateTo(Screen.ProfileChangePasswordScreen.route.withIds())

    /** Leaves the session: the stored token is cleared and the user signs in again. */
    fun onSignOutClicked(): Job = executeCoroutineProcess {
        // The token write finishes before the navigation below starts, because both run in order
        // in the same coroutine.
        preferences.setAuthToken("")
        withContext(Dispatchers.Main) { popAndNavigateTo(Screen.SignInScreen.route, Screen.HomeScreen.route) }
    }

    /**
     * The caller chooses popTo, so each screen that shares this view model decides where its back
     * action lands.
     */
    fun onBack(popTo: String) = emitNavEvent(NavEvent.PopBackStack(popTo))
}
