/*
 * Checks how the start reacts to remote configuration flags. The rule launches the app with the
 * maintenance flag on. The test then swaps the server values, so that the retry reads a new set in
 * which force update is on.
 */
package com.drarino.drarino.presentation.ui.start

import com.drarino.drarino.R
import com.drarino.drarino.util.firebase.FirebaseRemoteConfigHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The remote configuration's job from MainActivity: the start reads the remote configuration's flags (with the app's
 * defaults it goes on to the onboarding, StartTest).
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigJourneyTest {

    /**
     * Flag values are given as strings in this map.
     */
    @get:Rule
    val app = AppRule(remoteConfig = mapOf(FirebaseRemoteConfigHelper.IS_MAINTENANCE_SCREEN_ACTIVE to "true"))

    @Test
    fun `with maintenance on the start shows the maintenance screen, whose retry shows the force update once that is on`() {
        app.waitForText(app.text(R.string.maintenance_description))
        // Set before the tap, so the retry reads force update as on. This map carries no
        // maintenance flag.
        FirebaseRemoteConfig.getInstance().serverValues = mapOf(FirebaseRemoteConfigHelper.SHOW_FORCE_UPDATE_SCREEN to "true")
        app.tap(R.string.maintenance_button)
        app.waitForText(app.text(R.string.force_update_description))
    }
}
