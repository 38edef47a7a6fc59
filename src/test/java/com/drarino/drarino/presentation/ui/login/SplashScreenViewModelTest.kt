/*
 * Checks that the splash view model sends a first start to onboarding and pops the splash route.
 * The check runs once with the network up and again after offline(). The view model is built on
 * the real configuration-version query, the preferences, a LocaleHelper and a
 * FirebaseRemoteConfigHelper.
 */
package com.drarino.drarino.presentation.ui.login

import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCaseImpl
import com.drarino.drarino.presentation.ui.splash.LocaleHelper
import com.drarino.drarino.presentation.ui.splash.SplashScreenViewModel
import com.drarino.drarino.presentation.ui.splash.SplashScreenViewModel.UIEvent
import com.drarino.drarino.util.firebase.FirebaseRemoteConfigHelper
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashScreenViewModelTest : LoginTestSupport() {

    /**
     * Builds a new view model on each call, so the offline run starts with no state left over from
     * the online one. The model is wired before any event is sent to it.
     */
    private fun splash() =
        SplashScreenViewModel(QueryGetConfigurationVersionUseCaseImpl(security), preferences, LocaleHelper(), FirebaseRemoteConfigHelper()).wired()

    @Test
    fun `the checked configuration leads a first start to the onboarding, and offline too`() {
        val online = splash()
        val events = online.navigation { online.onUIEvent(UIEvent.OnCallQueryGetConfigurationVersion(app)) }
        assertEquals(NavEvent.PopAndNavigate(Screen.OnBoardingScreen.route, Screen.SplashScreen.route), events.first())

        // offline() runs before the second splash() so that the model built after it sees the
        // network as down. The expected event is the same as in the online run, so a missing
        // network must not change where a first start goes.
        offline()
        val noNetwork = splash()
        val offlineEvents = noNetwork.navigation { noNetwork.onUIEvent(UIEvent.OnCallQueryGetConfigurationVersion(app)) }
        assertEquals(NavEvent.PopAndNavigate(Screen.OnBoardingScreen.route, Screen.SplashScreen.route), offlineEvents.first())
    }
}
