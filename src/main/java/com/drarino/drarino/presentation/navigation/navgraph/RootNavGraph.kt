/*
 * Builds the app's top-level NavHost, which starts at "log_in_route". One NavHostController is
 * shared by every feature graph registered below.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import io.sentry.compose.withSentryObservableEffect

@RequiresApi(Build.VERSION_CODES.O)
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalAnimationApi
@Composable
fun Navigation(notificationState: MutableState<Boolean>) {
    // The Sentry wrapper observes this controller's destination changes, so navigation is recorded
    // for error reports.
    val navController = rememberNavController().withSentryObservableEffect()

    NavHost(
        navController = navController,
        startDestination = "log_in_route"
    ) {
        loginNavGraph(navController)
        // Only the home graph receives notificationState, so it is the only graph here that can
        // read or change that shared flag.
        homeNavGraph(navController,notificationState)
        creditNavGraph(navController)
        disbursementNavGraph(navController)
        visaNavGraph(navController)
        paymentNavGraph(navController)
        smartNavGraph(navController)
        cryptoNavGraph(navController)
        profileNavGraph(navController)
        paymentSmartNavGraph(navController)
        smartTransferNavGraph(navController)
    }
}
