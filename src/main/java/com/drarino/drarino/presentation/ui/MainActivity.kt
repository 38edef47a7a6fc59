package com.drarino.drarino.presentation.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.drarino.drarino.di.PreferencesEntryPoint
import com.drarino.drarino.presentation.navigation.navgraph.Navigation
import com.drarino.shared.theme.DrarinoTheme
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

/**
 * The app's only activity: the theme around the root navigation graph, told whether it was opened
 * from a push notification (whose intent carries the route under "routeName").
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    companion object {
        private const val ROUTE_KEY = "routeName"
    }

    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank route counts as no route: the flag stays false and nothing is stored.
        val route = intent.getStringExtra(ROUTE_KEY)
        // Navigation gets this flag as the sign that the app was opened from a notification.
        val notificationState = mutableStateOf(!route.isNullOrBlank())
        // The home opens the route once the user is in; it reads it from the preferences.
        if (!route.isNullOrBlank()) lifecycleScope.launch {
            // The preferences come through a Hilt entry point. Storing the route suspends, so it
            // runs on the lifecycle scope and is not awaited before the content is set.
            EntryPointAccessors.fromApplication(this@MainActivity, PreferencesEntryPoint::class.java)
                .dataStorePreferences().setNavigationRouteByNotification(route)
        }
        setContent {
            DrarinoTheme {
                // The theme's background and its content colour, behind every screen.
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                    Navigation(notificationState)
                }
            }
        }
    }
}
