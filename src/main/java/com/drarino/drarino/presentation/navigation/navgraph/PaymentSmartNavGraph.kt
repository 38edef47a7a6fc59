/*
 * Registers a nested navigation graph, "smart_payment_route", that holds the smart payment screens
 * and starts at the SmartPaymentMethodScreenSV route. Each destination declares typed arguments
 * that the navigation library parses from the route, and several use custom NavType classes for
 * structured values. Screens move forward through an onNavigate callback that pushes a route. They
 * go back through onPopBackStack, which writes "previous_is_restart" and "home_state" into the
 * target entry's savedStateHandle and then pops to it. The accounts screen reads
 * "previous_is_restart" back from the current entry, so that key is shared state between screens.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

import com.drarino.drarino.presentation.navigation.navtype.payment.CardVDNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.InfoUserNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SinpeAccountListNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SinpeAccountNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDListNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDNavType
import com.drarino.drarino.presentation.ui.smart.payment.accounts.SmartPaymentAccountsScreen
import com.drarino.drarino.presentation.ui.smart.payment.amount.SavingAmountScreen
import com.drarino.drarino.presentation.ui.smart.payment.optionscr.SmartPaymentOptionsContainer
import com.drarino.drarino.presentation.ui.smart.payment.transfer.SavingMethodTransferScreen
import com.drarino.shared.navigation.Screen

/**
 * Must be called from a NavHost builder, with the same controller that hosts this graph, because
 * every callback below navigates or pops on that controller.
 */
fun NavGraphBuilder.paymentSmartNavGraph(
    navController: NavHostController
) {
    // Navigating to "smart_payment_route" opens the start destination. That destination declares
    // smart_account and info_user, so those values must reach it through its route.
    navigation(
        startDestination = Screen.SmartPaymentMethodScreenSV.route,
        route = "smart_payment_route"
    ) {
        // Each name in navArgument must match a placeholder in the Screen route string, or the
        // argument is never filled from the route.
        composable(
            route = Screen.SmartPaymentMethodScreenSV.route,
            arguments = listOf(
                navArgument("smart_account") {
                    // A custom NavType parses the smart_account text from the route into its typed
                    // value, and the other custom types do the same for their arguments.
                    type = SmartAccountIDNavType()
                },
                navArgument("info_user") {
                    type = InfoUserNavType()
                },
            ),
            content = { PaymentSmartNavGraphPaymentSmartNavGraphClosure1x3(navController)(this, it) }
        )
        // Declares the same two arguments as the method screen, so both SV screens are entered
        // with the same account and user data.
        composable(
            route = Screen.SmartPaymentCardsScreenSV.route,
            arguments = listOf(
                navArgument("smart_account") {
                    type = SmartAccountIDNavType()
                },
                navArgument("info_user") {
                    type = InfoUserNavType()
                },
            ),
            content = { PaymentSmartNavGraphPaymentSmartNavGraphClosure1x6(navController)(this, it) }
        )
        // The options destination needs five arguments. smart_id_list is a list type, and id_brand
        // must parse as an integer.
        composable(
            route = Screen.SmartPaymentOptionsScreenCR.route,
            arguments = listOf(
                navArgument("smart_id_list") {
                    type = SmartAccountIDListNavType()
                },
                navArgument("user") {
                    type = NavType.StringType
                },
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("id_client") {
                    type = NavType.StringType
                },
                navArgument("id_loan_client") {
                    type = NavType.StringType
                }
            )
        ) {
            // All pop callbacks in this graph follow the same order. They write both keys into the
            // target entry first, then pop with inclusive=false and saveState=false, so the target
            // stays on top and finds the values when it resumes. getBackStackEntry throws if popTo
            // is not on the back stack. For example, popTo=home with isRestart=true leaves the
            // home entry holding previous_is_restart=true.
            SmartPaymentOptionsContainer(
                onNavigate = {
                    navController.navigate(it.route)
                },
                onPopBackStack = {
                    navController.getBackStackEntry(it.popTo)
                        .savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                        it.homeState
                    navController.popBackStack(
                        it.popTo,
                        false,
                        false
                    )
                },
            )
        }

        // This destination declares no arguments, so its route carries no typed values.
        composable(route = Screen.SavingMethodTransferScreen.route) {
            // Unlike the accounts screen, this screen gets no previous_is_restart value from this
            // graph, even though it writes that key when it pops.
            SavingMethodTransferScreen(
                onNavigate = {
                    navController.navigate(it.route)
                },
                onPopBackStack = {
                    navController.getBackStackEntry(it.popTo)
                        .savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                        it.homeState
                    navController.popBackStack(
                        it.popTo,
                        false,
                        false
                    )
                },
            )
        }

        // The accounts destination takes eight arguments: the account list is parsed by
        // SinpeAccountListNavType and the single account by SmartAccountIDNavType.
        composable(
            route = Screen.SmartPaymentAccountScreenCR.route,
            arguments = listOf(
                navArgument("user") {
                    type = NavType.StringType
                },
                navArgument("id_brand") {
                    type = NavType.IntType
                },
                navArgument("identification") {
                    type = NavType.StringType
                },
                navArgument("previous_screen") {
                    type = NavType.StringType
                },
                navArgument("id_client") {
                    type = NavType.StringType
                },
                navArgument("id_loan_client") {
                    type = NavType.StringType
                },
                navArgument("smart_payment_accounts") {
                    type = SinpeAccountListNavType()
                },
                navArgument("smart_account") {
                    type = SmartAccountIDNavType()
                },
            )
        ) {
            // The value is read from the controller's current entry, not from the entry passed to
            // this lambda.
            val navBackStackEntry =
                navController.currentBackStackEntry
            // Defaults to true when no screen has written the key, as on a first forward arrival.
            // It is false only after a pop back to this entry with isRestart=false.
            val isPreviousScreenRestart =
                navBackStackEntry?.savedStateHandle?.get<Boolean>("previous_is_restart") ?: true

            // Receives the restart flag computed above, along with the same forward and pop
            // callbacks as the other screens.
            SmartPaymentAccountsScreen(
                isPreviousScreenRestart = isPreviousScreenRestart,
                onNavigate = {
                    navController.navigate(it.route)
                },
                onPopBackStack = {
                    navController.getBackStackEntry(it.popTo)
                        .savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                        it.homeState
                    navController.popBackStack(
                        it.popTo,
                        false,
                        false
                    )
                }
            )
        }
        // The CR amount destination reads origin_account with SinpeAccountNavType, while the SV
        // variant below reads the same argument name with CardVDNavType.
        composable(
            route = Screen.SmartPaymentSavingAmountCR.route,
            arguments = listOf(
                navArgument("previous_screen") {
                    type = NavType.StringType
                },
                navArgument("origin_account") {
                    type = SinpeAccountNavType()
                },
                navArgument("destiny_account") {
                    type = SmartAccountIDNavType()
                },
                navArgument("transfer_type") {
                    type = NavType.IntType
                }
            )
        ) {
            // This screen receives baseRoute rather than the full route, and it gets no onNavigate
            // callback, so from this graph it can only pop back.
            SavingAmountScreen(
                rootScreen = Screen.SmartPaymentSavingAmountCR.baseRoute,
                onPopBackStack = {
                    navController.getBackStackEntry(it.popTo)
                        .savedStateHandle["previous_is_restart"] = it.isRestart
                    navController.getBackStackEntry(it.popTo).savedStateHandle["home_state"] =
                        it.homeState
                    navController.popBackStack(
                        it.popTo,
                        false,
                        false
                    )
                }
            )
        }
        // Same argument names as the CR amount route. Only the origin_account parser differs, and
        // the content is built from a separate lambda that takes the controller.
        composable(
            route = Screen.SmartPaymentSavingAmountSV.route,
            arguments = listOf(
                navArgument("previous_screen") {
                    type = NavType.StringType
                },
                navArgument("origin_account") {
                    type = CardVDNavType()
                },
                navArgument("destiny_account") {
                    type = SmartAccountIDNavType()
                },
                navArgument("transfer_type") {
                    type = NavType.IntType
                }
            ),
            content = { PaymentSmartNavGraphPaymentSmartNavGraphClosure1x32(navController)(this, it) }
        )
    }
}
