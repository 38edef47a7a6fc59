/*
 * Registers a nested "home_route" graph whose only destination is the home screen. On each
 * composition it reads three flags from the current back stack entry's saved state handle,
 * observed as Compose state, and fills in a default for any that are missing. It passes them to
 * HomeScreen along with two callbacks: one resets an inner nav controller to a new route, and the
 * other navigates the outer controller while clearing history.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.drarino.drarino.presentation.ui.home.HomeScreen
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent

fun NavGraphBuilder.homeNavGraph(
    navController: NavHostController,
    notificationState: MutableState<Boolean>
) {
    navigation(
        route = "home_route",
        startDestination = Screen.HomeScreen.route
    ) {
        composable(
            route = Screen.HomeScreen.route) { backStackEntry ->
            val viewModel: HomeViewModel = hiltViewModel()
            // If the key was never set, or there is no entry, the observed value is null, so
            // isRestart becomes true.
            val isRestart = navController.currentBackStackEntry?.savedStateHandle
                ?.getLiveData<Boolean>("previous_is_restart")?.observeAsState()?.value ?: true

            val navigateToSmart = navController.currentBackStackEntry?.savedStateHandle
                ?.getLiveData<Boolean>("navigate_to_smart")?.observeAsState()?.value ?: false

            val homeState = navController.currentBackStackEntry?.savedStateHandle
                ?.getLiveData<HomeState>("home_state")?.observeAsState()?.value ?: HomeState.OLD_STATE

            HomeScreen(
                isRestart = isRestart,
                navigateToSmart = navigateToSmart,
                 homeState = homeState,
                navController = navController,
                onNavigate = { innerNavController: NavHostController, navEvent: NavEvent.InnerNavigate ->
                    innerNavController.navigate(navEvent.route) {
                        // Pops everything above the inner graph's start route without saving it,
                        // so the inner stack stays short.
                        innerNavController.graph.startDestinationRoute?.let { startRoute ->
                            popUpTo(startRoute) {
                                saveState = false
                            }
                        }
                        launchSingleTop = true
                        // Leaving restoreState false stops a previously saved state for the target
                        // route from coming back.
                        restoreState = false
                    }
                },
                onNavigateWithPopUp = { screen ->
                    navController.navigate(screen.route) {
                        launchSingleTop = true
                        // With inclusive set, the screen.popTo destination is removed as well as
                        // everything above it.
                        popUpTo(screen.popTo) {
                            inclusive = true
                        }
                    }
                },
                viewModel = viewModel,
                notificationState =notificationState
            )
        }
    }
}
