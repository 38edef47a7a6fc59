/*
 * Registers the Visa flow as a nested navigation graph under "visa_route". It maps each Visa
 * screen route to its composable and turns the screens' navigation events into NavHostController
 * calls. Forward events navigate to the event's route. Back events first write
 * "previous_is_restart" and "home_state" into the target entry's SavedStateHandle and then pop to
 * that entry, so the screen underneath can read how the flow ended. The preferences screen shares
 * the home screen's HomeViewModel, so it needs the home entry to be on the back stack.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import android.annotation.SuppressLint
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.drarino.drarino.presentation.navigation.navtype.home.BalanceCardInformationNavType
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.visa.card.VisaCardScreen
import com.drarino.drarino.presentation.ui.visa.novotokenization.VisaTokenizationWaitingScreen
import com.drarino.drarino.presentation.ui.visa.preferences.VisaPreferencesScreen
import com.drarino.shared.navigation.Screen

/**
 * Silences the lint check about reading StateFlow.value during composition for every destination
 * declared below.
 */
@SuppressLint("StateFlowValueCalledInComposition")
fun NavGraphBuilder.visaNavGraph(navController: NavHostController) {
    // Entering "visa_route" lands on the issuance screen; the other destinations here are reached
    // by navigating to their own routes.
    navigation(
        route = "visa_route",
        startDestination = Screen.VisaIssuanceScreen.route
    ) {
        // The issuance, card, tokenization and preferences routes declare the same seven typed
        // arguments; balance_card_information is parsed by the custom
        // BalanceCardInformationNavType rather than a built-in type.
        composable(
            route = Screen.VisaIssuanceScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("pk_user") { type = NavType.LongType },
                navArgument("id_client") { type = NavType.IntType },
                navArgument("id_loan_client") { type = NavType.IntType },
                navArgument("balance_card_information") { type = BalanceCardInformationNavType() },
                navArgument("apply_commerce") { type = NavType.BoolType },
                navArgument("is_for_payment") { type = NavType.BoolType },
            ),
        ) {
            // Back events write the values before popping, because getBackStackEntry throws if
            // popTo is not on the back stack. After the pop, the target entry's SavedStateHandle
            // is where the revealed screen reads them.
            VisaIssuanceContent(
                navigateWithNavEvent = {
                    navController.navigate(it.route)
                },
                navigateBackWithNavEvent = {
                    navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] = it.homeState
                    navController.popBackStack(it.popTo, inclusive = false, saveState = false)
                }
            )
        }

        composable(
            route = Screen.VisaCardScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("pk_user") { type = NavType.LongType },
                navArgument("id_client") { type = NavType.IntType },
                navArgument("id_loan_client") { type = NavType.IntType },
                navArgument("balance_card_information") { type = BalanceCardInformationNavType() },
                navArgument("apply_commerce") { type = NavType.BoolType },
                navArgument("is_for_payment") { type = NavType.BoolType },
            ),
        ) {
            // Falls back to true when nothing was stored, as on a first arrival; after a later
            // screen pops back here with isRestart = false, the stored false is read instead.
            val isRestart = navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true

            VisaCardScreen(
                isRestart = isRestart,
                navigateWithNavEvent = {
                    navController.navigate(it.route)
                },
                navigateBackWithNavEvent = {
                    navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] = it.homeState
                    navController.popBackStack(it.popTo, inclusive = false, saveState = false)
                },
                navigateWithClearPopBackStack = {
                    navController.navigate(it.route) {
                        // With inclusive = true the popTo destination itself is removed as well,
                        // so pressing back from the new route skips past it.
                        popUpTo(it.popTo) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        composable(
            route = Screen.VisaTokenizationWaitingScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("pk_user") { type = NavType.LongType },
                navArgument("id_client") { type = NavType.IntType },
                navArgument("id_loan_client") { type = NavType.IntType },
                navArgument("balance_card_information") { type = BalanceCardInformationNavType() },
                navArgument("apply_commerce") { type = NavType.BoolType },
                navArgument("is_for_payment") { type = NavType.BoolType },
            ),
        ) {
            // Although named as clearing the stack, this handler pops non-inclusively to popTo
            // like the other back handlers, leaving popTo on top.
            VisaTokenizationWaitingScreen(
                navigateBackWithClearPopBackStack = {
                    navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] = it.homeState
                    navController.popBackStack(it.popTo, inclusive = false, saveState = false)
                },
                navigateWithClearPopBackStack = {
                    navController.navigate(it.route) {
                        popUpTo(it.popTo) {
                            inclusive = true
                        }
                    }
                },
            )
        }

        // Argument order differs from the other routes, which has no effect because arguments are
        // matched by name.
        composable(
            route = Screen.VisaPreferencesScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("pk_user") { type = NavType.LongType },
                navArgument("balance_card_information") { type = BalanceCardInformationNavType() },
                navArgument("id_client") { type = NavType.IntType },
                navArgument("id_loan_client") { type = NavType.IntType },
                navArgument("apply_commerce") { type = NavType.BoolType },
                navArgument("is_for_payment") { type = NavType.BoolType },
            ),
        ) {
            // Shares the HomeViewModel scoped to the home screen's back stack entry
            val homeBackStackEntry = remember(it) { navController.getBackStackEntry(Screen.HomeScreen.route) }
            // Passing the home entry makes it the ViewModelStoreOwner, so this returns the
            // instance the home screen already holds, and changes made here are visible there.
            // getBackStackEntry throws if HomeScreen is not on the back stack.
            val viewModel = hiltViewModel<HomeViewModel>(homeBackStackEntry)

            VisaPreferencesScreen(
                navigateWithNavEvent = {
                    navController.navigate(it.route)
                },
                navigateBackWithNavEvent = {
                    navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] = it.homeState
                    navController.popBackStack(it.popTo, inclusive = false, saveState = false)
                },
                homeViewModel = viewModel
            )
        }

        // Only id_brand is declared for this route, so the other Visa arguments are not available
        // to its screen.
        composable(
            route = Screen.VisaVerifyDepositScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
            )
        ) {
            VisaVerifyDepositContent(
                navigateBackWithNavEvent = {
                    if (it.isRestart) {
                        // A restart discards the whole back stack: popping up to the graph id
                        // inclusively removes every entry before LaunchScreen is pushed, leaving
                        // it as the only destination.
                        navController.navigate(Screen.LaunchScreen.route) {
                            popUpTo(navController.graph.id) {
                                inclusive = true
                            }
                        }
                    } else {
                        // Without a restart only home_state is passed down. previous_is_restart is
                        // not written, so a screen reading it sees whatever was stored earlier or
                        // its own default.
                        navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] = it.homeState
                        navController.popBackStack(it.popTo, inclusive = false, saveState = false)
                    }
                },
                navigateWithNavEvent = {
                    navController.navigate(it.route)
                },
                hideBackFromAllScreensExcept = {
                    when (it) {
                        // For HomeScreen or LaunchScreen the stack is popped back to HomeScreen,
                        // which is kept; any other screen is ignored. For example, passing
                        // LaunchScreen still returns to HomeScreen, not to LaunchScreen.
                        Screen.HomeScreen, Screen.LaunchScreen -> navController.popBackStack(Screen.HomeScreen.route, inclusive = false)
                        else -> Unit
                    }
                }
            )
        }

        // Like the deposit route, this declares only id_brand.
        composable(
            route = Screen.VisaVerifyInformationScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
            ),
        ) {
            VisaVerifyInformationContent(
                navigateBackWithNavEvent = {
                    navController.getBackStackEntry(it.popTo).savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] = it.homeState
                    navController.popBackStack(it.popTo, inclusive = false, saveState = false)
                },
                navigateWithNavEvent = {
                    navController.navigate(it.route)
                },
                hideBackFromAllScreensExcept = {
                    when (it) {
                        // Follows the same rule as the deposit screen, but this screen's back
                        // handler always writes both keys and pops to popTo, with no restart
                        // branch.
                        Screen.HomeScreen, Screen.LaunchScreen -> navController.popBackStack(Screen.HomeScreen.route, inclusive = false)
                        else -> Unit
                    }
                }
            )
        }
    }
}
