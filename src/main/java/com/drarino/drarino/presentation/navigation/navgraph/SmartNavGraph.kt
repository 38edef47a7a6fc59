/*
 * Registers the nested "smart_route" graph of Compose destinations, each with typed route
 * arguments, and connects each screen's navigation callbacks to one NavHostController. Screens
 * send events that carry a target route and a popTo route. A forward move removes popTo and
 * everything above it, then pushes the target. A backward move first writes "previous_is_restart"
 * and "home_state" into popTo's SavedStateHandle, then pops down to that entry, so the entry shown
 * again holds both values.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.drarino.drarino.presentation.ui.home.product.smart.movements.SmartMovementsScreen
import com.drarino.drarino.presentation.ui.smart.origination.evicertiaandonfidoerrors.IxsafenAndEvicertiaErrorsScreen
import com.drarino.drarino.presentation.ui.smart.origination.ixsafen.SmartIxsafenScreen
import com.drarino.drarino.presentation.ui.smart.origination.sign.SmartSignScreen
import com.drarino.shared.navigation.Screen

/**
 * Every callback lambda below captures navController, so all screens in this graph act on one back
 * stack.
 */
fun NavGraphBuilder.smartNavGraph(
    navController: NavHostController
) {
    // Navigating to "smart_route" opens Screen.SmartScreen.route first. Having a graph route also
    // lets the whole flow be targeted or popped as one unit by that name.
    navigation(
        startDestination = Screen.SmartScreen.route,
        route = "smart_route"
    ) {
        // The three arguments are read from the route's placeholders with the types given, so path
        // text such as "42" becomes 42L for id_global_request. The content lambda passes
        // navController to SmartNavGraphSmartNavGraphClosure1x4 and calls the result with this
        // composable scope and the back stack entry.
        composable(
            route = Screen.SmartScreen.route,
            arguments = listOf(
                navArgument("id_global_request") {
                    type = NavType.LongType
                },
                navArgument("coming_from_crypto") {
                    type = NavType.BoolType
                },
                navArgument("id_user_request") {
                    type = NavType.LongType
                }
            ),
            content = { SmartNavGraphSmartNavGraphClosure1x4(navController)(this, it) }
        )
        // The Ixsafen step shares the argument names sign_document_gobal_id, pk_user, id_brand and
        // coming_from_crypto with the sign and error destinations.
        composable(
            route = Screen.SmartIxsafenScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("pk_user") {
                    type = NavType.LongType
                },
                navArgument("sys_id_request") {
                    type = NavType.LongType
                },
                navArgument("sign_document_gobal_id") {
                    type = NavType.LongType
                },
                navArgument("coming_from_crypto") {
                    type = NavType.BoolType
                }
            )
        ) {
            // getBackStackEntry throws IllegalArgumentException when popTo is not on the back
            // stack, so popBackStack needs popTo to name an entry below this screen. Both handoff
            // values are written before popping so they are already in place when that entry is
            // shown again. inclusive = false keeps that entry.
            SmartIxsafenScreen(
                navigate = { navEvent ->
                    navController.navigate(navEvent.route) {
                        // inclusive = true removes the popTo entry as well. For example, with back
                        // stack [home, smart, ixsafen] and popTo = smart, navigating to the sign
                        // route leaves [home, sign].
                        popUpTo(navEvent.popTo) { inclusive = true }
                    }
                },
                popBackStack = { navEvent ->
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["previous_is_restart"] = navEvent.isRestart
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["home_state"] = navEvent.homeState
                    navController.popBackStack(
                        route = navEvent.popTo,
                        inclusive = false,
                        saveState = false
                    )
                }
            )
        }
        // The movements destination takes only id_brand and is given no navigate callback here,
        // only popBackStack.
        composable(
            route = Screen.SmartMovementsScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                }
            )
        ) {
            // This uses the same handoff as the Ixsafen screen: popTo's entry receives
            // previous_is_restart and home_state, then everything above it is removed. Because
            // saveState = false, the popped screens' saved state is discarded rather than kept for
            // a later restore.
            SmartMovementsScreen(
                popBackStack = { navEvent ->
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["previous_is_restart"] = navEvent.isRestart
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["home_state"] = navEvent.homeState
                    navController.popBackStack(
                        route = navEvent.popTo,
                        inclusive = false,
                        saveState = false
                    )
                }
            )
        }
        // The sign step takes the most arguments. It adds the Bool flags is_smart_evicertia and
        // should_get_evicertia_link to the identifiers it shares with the Ixsafen and error
        // destinations.
        composable(
            route = Screen.SmartSignScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("id_user_request") {
                    type = NavType.LongType
                },
                navArgument("pk_user") {
                    type = NavType.LongType
                },
                navArgument("is_smart_evicertia") {
                    type = NavType.BoolType
                },
                navArgument("sign_document_gobal_id") {
                    type = NavType.LongType
                },
                navArgument("coming_from_crypto") {
                    type = NavType.BoolType
                },
                navArgument("should_get_evicertia_link") {
                    type = NavType.BoolType
                }
            )
        ) {
            // These callbacks match the Ixsafen ones. The handoff keys are plain strings written
            // in four places in this graph, so renaming one means changing every copy.
            SmartSignScreen(
                navigate = { navEvent ->
                    navController.navigate(navEvent.route) {
                        popUpTo(navEvent.popTo) { inclusive = true }
                    }
                },
                popBackStack = { navEvent ->
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["previous_is_restart"] = navEvent.isRestart
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["home_state"] = navEvent.homeState
                    navController.popBackStack(
                        route = navEvent.popTo,
                        inclusive = false,
                        saveState = false
                    )
                }
            )
        }
        // Shared error screen for both Ixsafen and Evicertia failures; it can navigate forward with
        // popUpTo or return with the handoff values.
        composable(
            route = Screen.SmartIxsafenAndEvicertiaErrorsScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("pk_user") {
                    type = NavType.LongType
                },
                navArgument("id_user_request") {
                    type = NavType.LongType
                },
                navArgument("coming_from_crypto") {
                    type = NavType.BoolType
                },
                navArgument("sign_document_gobal_id") {
                    type = NavType.LongType
                }
            )
        ) {
            // Unlike the sign route, this route has no is_smart_evicertia or
            // should_get_evicertia_link flags. Its callbacks follow the same popUpTo and handoff
            // rules as the others.
            IxsafenAndEvicertiaErrorsScreen(
                navigate = { navEvent ->
                    navController.navigate(navEvent.route) {
                        popUpTo(navEvent.popTo) { inclusive = true }
                    }
                },
                popBackStack = { navEvent ->
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["previous_is_restart"] = navEvent.isRestart
                    navController.getBackStackEntry(navEvent.popTo)
                        .savedStateHandle["home_state"] = navEvent.homeState
                    navController.popBackStack(
                        route = navEvent.popTo,
                        inclusive = false,
                        saveState = false
                    )
                }
            )
        }
        // Content comes from SmartNavGraphSmartNavGraphClosure1x29, called with navController and
        // then with this scope and the back stack entry, as for the Smart screen.
        composable(
            route = Screen.ApprovedByIxsafenScreen.route,
            arguments = listOf(
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("coming_from_crypto") {
                    type = NavType.BoolType
                }
            ),
            content = { SmartNavGraphSmartNavGraphClosure1x29(navController)(this, it) }
        )
        // No arguments list is declared, so this route takes no typed arguments. Content comes
        // from SmartNavGraphSmartNavGraphClosure1x30, built the same way.
        composable(
            route = Screen.SmartContinueValidatingIxsafenScreen.route,
            content = { SmartNavGraphSmartNavGraphClosure1x30(navController)(this, it) }
        )
    }
}
