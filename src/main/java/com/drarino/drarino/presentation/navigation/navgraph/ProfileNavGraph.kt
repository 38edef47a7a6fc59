/*
 * Registers the profile section of the app as a nested navigation graph under the route
 * profile_route, opening on the profile screen. Each destination declares its typed route
 * arguments, mostly the integer id_brand and often id_client. Its content comes either from a
 * helper built from the shared navController or from an inline screen call. The inline screens
 * hand control back through two callbacks: one that moves forward to a route, and one that stores
 * results in an earlier back stack entry and then pops back to it.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.drarino.drarino.presentation.navigation.navtype.payment.CardVDNavType
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.email.ChangeEmailScreen
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.phone.ChangePhoneScreen
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.verifyidentity.VerifyIdentityScreen
import com.drarino.shared.navigation.Screen

/**
 * Meant to be called from inside a NavHost builder. Every destination's callbacks capture the
 * navController given here, so it has to be the controller that hosts this graph; otherwise
 * getBackStackEntry and popBackStack would act on a different back stack.
 */
fun NavGraphBuilder.profileNavGraph(navController: NavHostController) {
    // The nested graph's own route is profile_route. Navigating to that route opens its start
    // destination, the profile screen, so callers can enter the section without naming a screen
    // route.
    navigation(
        startDestination = Screen.ProfileScreen.route,
        route = "profile_route"
    ) {
        // Both Int arguments are declared without defaults, so any navigation to this destination
        // has to supply both. The content lambda builds a helper from navController and invokes it
        // with the composable's receiver scope and the NavBackStackEntry.
        composable(
            route = Screen.ProfileScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x3(navController)(this, it) }
        )

        // Takes the same two Int arguments as the profile screen, and its content comes from a
        // helper built the same way from navController.
        composable(
            route = Screen.ProfilePersonalInfoScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x6(navController)(this, it) }
        )

        // Declares only id_brand, so entries of this destination carry no id_client argument.
        composable(
            route = Screen.ProfileMyAccountsScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x8(navController)(this, it) }
        )

        // Change Email Screen
        composable(
            route = Screen.ProfileChangeEmailScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            )
        ) {
            // navigateBackTo first writes previous_is_restart and home_state into the saved state
            // of the entry named by event.popTo, so that entry already holds both values when it
            // becomes the top again. getBackStackEntry throws if popTo is not on the back stack.
            // popBackStack with inclusive false keeps that entry and removes only the entries
            // above it. saveState false drops their state, so returning to them later starts
            // fresh.
            ChangeEmailScreen(
                navigateBackTo = { event ->
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "previous_is_restart",
                        event.isRestart
                    )
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "home_state",
                        event.homeState
                    )
                    navController.popBackStack(
                        route = event.popTo,
                        inclusive = false,
                        saveState = false
                    )
                },
                navigateTo = { event ->
                    navController.navigate(route = event.route)
                }
            )
        }

        // Change phone number Screen
        composable(
            route = Screen.ProfileChangePhoneScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            )
        ) {
            // Uses the same back-and-forward contract as the change email screen, so the entry it
            // returns to finds the same two keys. Renaming either key means changing all four
            // identical copies of this callback in this graph.
            ChangePhoneScreen(
                navigateBackTo = { event ->
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "previous_is_restart",
                        event.isRestart
                    )
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "home_state",
                        event.homeState
                    )
                    navController.popBackStack(
                        route = event.popTo,
                        inclusive = false,
                        saveState = false
                    )
                },
                navigateTo = { event ->
                    navController.navigate(route = event.route)
                }
            )
        }

        // Verify Identity Screen
        composable(
            route = Screen.ProfileVerifyIdentityPhoneScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            )
        ) {
            // Registered under the phone verification route. The email route below registers the
            // same VerifyIdentityScreen with identical arguments and callbacks.
            VerifyIdentityScreen(
                navigateBackTo = { event ->
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "previous_is_restart",
                        event.isRestart
                    )
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "home_state",
                        event.homeState
                    )
                    navController.popBackStack(
                        route = event.popTo,
                        inclusive = false,
                        saveState = false
                    )
                },
                navigateTo = { event ->
                    navController.navigate(route = event.route)
                }
            )
        }

        // Verify Identity Screen
        composable(
            route = Screen.ProfileVerifyIdentityEmailScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            )
        ) {
            // Second registration of VerifyIdentityScreen, here under the email verification
            // route. The two blocks are identical apart from the route, so a change to one has to
            // be copied to the other to keep both flows alike.
            VerifyIdentityScreen(
                navigateBackTo = { event ->
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "previous_is_restart",
                        event.isRestart
                    )
                    navController.getBackStackEntry(event.popTo).savedStateHandle.set(
                        "home_state",
                        event.homeState
                    )
                    navController.popBackStack(
                        route = event.popTo,
                        inclusive = false,
                        saveState = false
                    )
                },
                navigateTo = { event ->
                    navController.navigate(route = event.route)
                }
            )
        }

        // Validate OTP Screen
        composable(
            route = Screen.ProfileValidateOTPScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x23(navController)(this, it) }
        )

        // Verify new value OTP Screen
        composable(
            route = Screen.ProfileVerifyNewValueOTPScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x26(navController)(this, it) }
        )

        // Terms And Conditions
        composable(
            route = Screen.ProfileTermsAndConditionsScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x28(navController)(this, it) }
        )

        // Terms And Conditions details
        composable(
            route = Screen.ProfileTermsAndConditionsDetailScreen.route,
            content = { ProfileNavGraphProfileNavGraphClosure1x29(navController)(this, it) }
        )

        // The settings destination needs only id_brand. Its content is built from navController
        // like the other helper-based routes.
        composable(
            route = Screen.ProfileSettingsScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x31(navController)(this, it) }
        )

        // The change password destination likewise declares only id_brand, so it can be reached
        // without a client id.
        composable(
            route = Screen.ProfileChangePasswordScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x33(navController)(this, it) }
        )

        // The help destination takes only the integer id_brand.
        composable(
            route = Screen.ProfileHelpScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x35(navController)(this, it) }
        )

        // The card list declares only id_brand. Any card selection it passes on has to travel
        // through the edit card route below.
        composable(route = Screen.ProfileCardListScreen.route,
            arguments = listOf(navArgument("id_brand") { type = NavType.IntType }),
            content = { ProfileNavGraphProfileNavGraphClosure1x37(navController)(this, it) }
        )

        // card_selected uses CardVDNavType, a custom NavType, so the selected card travels as a
        // typed argument rather than as plain route text. A new instance of that type is created
        // for this registration, next to the integer id_brand.
        composable(route = Screen.ProfileMyCardsEditCardScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("card_selected") { type = CardVDNavType() }
            ),
            content = { ProfileNavGraphProfileNavGraphClosure1x40(navController)(this, it) }
        )
    }
}
