/*
 * Runs the start-up check. callQueryGetConfigurationVersion clears any dialog, starts the remote
 * configuration fetch, works out the brand from the SIM and launches the version query on the IO
 * dispatcher through a closure given this view model and the context. navigateToNextScreen then
 * reads the remote flags to pick the first screen, and each route it takes passes the splash route
 * as the one to pop.
 */
package com.drarino.drarino.presentation.ui.splash

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCase
import com.drarino.drarino.util.firebase.FirebaseRemoteConfigHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The first screen: checks the configuration version and the remote configuration's flags, and goes on to
 * maintenance, force update, onboarding or sign in.
 */
@HiltViewModel
class SplashScreenViewModel @Inject constructor(
    val queryGetConfigurationVersionUseCase: QueryGetConfigurationVersionUseCase,
    val dataStorePreferences: DataStorePreferences,
    val localeHelper: LocaleHelper,
    val firebaseRemoteConfigHelper: FirebaseRemoteConfigHelper,
) : BaseViewModel(shouldObserveToken = false) {

    data class UIState(val dialogParameters: DialogParameters = DialogParameters())

    sealed class UIEvent {
        data class OnCallQueryGetConfigurationVersion(val context: Context) : UIEvent()
    }

    /**
     * Replaced whole; SplashScreen reads dialogParameters from it on each composition.
     */
    var uiState by mutableStateOf(UIState())

    /** The brand of this start, the force-update screen's. */
    private var idBrand = 0

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnCallQueryGetConfigurationVersion -> callQueryGetConfigurationVersion(event.context)
        }
    }

    private fun callQueryGetConfigurationVersion(context: Context) {
        uiState = uiState.copy(dialogParameters = DialogParameters())
        // The remote configuration is fetched while the version is checked; its flags are read when the check answers.
        firebaseRemoteConfigHelper.loadServerData()
        // Set before the query starts, so the force-update route built later carries the SIM's
        // brand.
        idBrand = getIdBrand(context)
        viewModelScope.launch(Dispatchers.IO) {
            SplashScreenViewModelCallQueryGetConfigurationVersionInlinedExecuteUseCaseDefaultClosure(
                this@SplashScreenViewModel, false, this@SplashScreenViewModel, context
            ).invoke(this)
        }
    }

    fun getIdBrand(context: Context): Int {
        // With no telephony service the country is empty when it reaches
        // Brand.getIdBrandByCountryCode.
        val country = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.simCountryIso.orEmpty().uppercase()
        return Brand.getIdBrandByCountryCode(country)
    }

    fun navigateToNextScreen(showGuidesOnStart: Boolean) {
        // Checked in order, so maintenance wins over force update, which wins over onboarding or
        // sign in; with both flags on, the maintenance screen opens.
        when {
            firebaseRemoteConfigHelper.isMaintenanceScreenActive() -> popAndNavigateTo(Screen.MaintenanceScreen.route, Screen.SplashScreen.route)
            firebaseRemoteConfigHelper.getShowForceUpdateScreen() -> navigateToForceUpdateScreen(idBrand)
            else -> popAndNavigateTo(
                if (showGuidesOnStart) Screen.OnBoardingScreen.route else Screen.SignInScreen.route,
                Screen.SplashScreen.route
            )
        }
    }

    fun navigateToForceUpdateScreen(idBrand: Int) {
        // The brand id is appended as a path segment, so brand 2 gives the force-update base route
        // followed by "/2".
        popAndNavigateTo("${Screen.ForceUpdateScreen.baseRoute}/$idBrand", Screen.SplashScreen.route)
    }
}
