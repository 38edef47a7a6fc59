/*
 * Registers the login flow as a nested graph under "log_in_route" that starts at the splash
 * screen. Each destination either draws its screen here and turns that screen's navigation events
 * into NavController calls, or hands its content to a closure built from the same controller. Most
 * events carry a target route and a popTo route: the handler navigates forward and clears the back
 * stack up to popTo. The forgot-password screens instead leave a "previous_is_restart" flag on the
 * entry below them and pop back. Several routes take an integer id_brand argument, and the
 * registered-user routes also take user_data.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

import com.drarino.drarino.presentation.navigation.navtype.login.UserDataNavType
import com.drarino.drarino.presentation.ui.login.forgotpassword.process.ProcessForgotPasswordScreen
import com.drarino.drarino.presentation.ui.login.forgotpassword.request.RequestForgotPasswordScreen
import com.drarino.drarino.presentation.ui.login.signup.completed.SignUpCompleted
import com.drarino.drarino.presentation.ui.login.signup.splash.SignUpSplashComeBack
import com.drarino.drarino.presentation.ui.splash.SplashScreen
import com.drarino.shared.navigation.Screen

/**
 * The caller must pass the controller that hosts this graph, because every handler below navigates
 * through it.
 */
fun NavGraphBuilder.loginNavGraph(navController: NavHostController) {
    navigation(route = "log_in_route", startDestination = Screen.SplashScreen.route) {
        composable(route = Screen.SplashScreen.route) {
            SplashScreen(onNavigation = { navEvent ->
                navController.navigate(navEvent.route) {
                    // With inclusive set, the popTo entry is removed as well. For example, if
                    // popTo is the splash route, pressing Back after this navigation skips the
                    // splash screen.
                    popUpTo(navEvent.popTo) {
                        inclusive = true
                    }
                }
            })
        }
        // The destination's content comes from a closure built with navController. That closure is
        // invoked with the composable's receiver scope and its back stack entry.
        composable(
            route = Screen.MaintenanceScreen.route,
            content = { LoginNavGraphLoginNavGraphClosure1x2(navController)(this, it) }
        )
        composable(
            route = Screen.ForceUpdateScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    // This argument has no default value, so the route used to reach the
                    // destination must supply an integer id_brand.
                    type = NavType.IntType
                }
            ),
            content = { LoginNavGraphLoginNavGraphClosure1x4(navController)(this, it) }
        )
        composable(
            route = Screen.OnBoardingScreen.route,
            content = { LoginNavGraphLoginNavGraphClosure1x5(navController)(this, it) }
        )
        composable(
            route = Screen.SignInScreen.route,
            content = { LoginNavGraphLoginNavGraphClosure1x6(navController)(this, it) }
        )
        composable(
            route = Screen.SignUpScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                    // This is the only id_brand argument with a default. If the route leaves it
                    // out, the screen receives 0.
                    defaultValue = 0
                }
            ),
            content = { LoginNavGraphLoginNavGraphClosure1x8(navController)(this, it) }
        )
        composable(
            route = Screen.SignUpSplashComeBackScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                }
            )
        ) {
            SignUpSplashComeBack(onNavigation = { navEvent ->
                navController.navigate(navEvent.route) {
                    // launchSingleTop stops a second copy of the target from being pushed when the
                    // target is already at the top of the stack.
                    launchSingleTop = true
                    popUpTo(navEvent.popTo) {
                        inclusive = true
                    }
                }
            })
        }
        composable(route = Screen.SignUpCompleted.route) {
            SignUpCompleted(onNavigation = { navEvent ->
                navController.navigate(navEvent.route) {
                    launchSingleTop = true
                    popUpTo(navEvent.popTo) {
                        inclusive = true
                    }
                }
            })
        }
        composable(route = Screen.RequestForgotPassword.route) {
            // This screen has two exits. onNavigation returns to an earlier screen and reports
            // whether the flow restarts. onGoToScreen moves forward and clears entries up to
            // popTo.
            RequestForgotPasswordScreen(onNavigation = { navEvent ->
                // Tell the previous screen whether the flow is being restarted
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "previous_is_restart",
                    navEvent.isRestart
                )
                navController.popBackStack(
                    route = navEvent.popTo,
                    inclusive = false,
                    saveState = false
                )
            }, onGoToScreen = { navEvent ->
                navController.navigate(navEvent.route) {
                    launchSingleTop = true
                    popUpTo(navEvent.popTo) {
                        inclusive = true
                    }
                }
            })
        }
        composable(
            route = Screen.ProcessForgotPassword.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                }
            )
        ) {
            // This screen has only the return path. It writes the restart flag to the entry below
            // and then pops back to popTo, keeping the popTo entry.
            ProcessForgotPasswordScreen(onNavigation = { navEvent ->
                // Tell the previous screen whether the flow is being restarted
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "previous_is_restart",
                    navEvent.isRestart
                )
                navController.popBackStack(
                    route = navEvent.popTo,
                    inclusive = false,
                    saveState = false
                )
            })
        }
        // Each registered-user destination from here on declares the same pair of arguments: an
        // integer id_brand and a user_data value.
        composable(
            route = Screen.RegisteredUserEmailScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("user_data") {
                    // user_data is read through UserDataNavType rather than a built-in NavType, so
                    // its conversion to and from the route follows that class.
                    type = UserDataNavType()
                }
            ),
            content = { LoginNavGraphLoginNavGraphClosure1x17(navController)(this, it) }
        )
        composable(
            route = Screen.RegisteredUserOtpOptionsScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("user_data") {
                    type = UserDataNavType()
                }
            ),
            content = { LoginNavGraphLoginNavGraphClosure1x20(navController)(this, it) }
        )
        composable(
            route = Screen.RegisteredUserOtpScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("user_data") {
                    type = UserDataNavType()
                }
            ),
            content = { LoginNavGraphLoginNavGraphClosure1x23(navController)(this, it) }
        )
        composable(
            route = Screen.RegisteredUserPassword.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("user_data") {
                    type = UserDataNavType()
                }
            ),
            content = { LoginNavGraphLoginNavGraphClosure1x26(navController)(this, it) }
        )
    }
}
