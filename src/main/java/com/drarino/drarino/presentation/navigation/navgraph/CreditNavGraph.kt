/*
 * Registers the credit screens as one nested graph, and each screen gets the same navController so
 * it can navigate on its own. The argument lists only tell Navigation how to match and parse route
 * segments; nothing here reads them. Every value is declared as a string, including ids and flags,
 * so whoever reads them has to convert them. Opening the graph route lands on the movements screen
 * first.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.drarino.drarino.presentation.ui.credit.addibanaccount.AddIbanAccountScreen
import com.drarino.drarino.presentation.ui.credit.movements.CreditMovementsScreen
import com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess.SignDocumentProcessScreen
import com.drarino.drarino.presentation.ui.credit.origination.CreditScreen
import com.drarino.shared.navigation.Screen

/**
 * The credit destinations, entered through "credit_route": adding an IBAN account and the
 * credit's movements. Every argument travels as a string; the view models read them from their
 * SavedStateHandle.
 */
fun NavGraphBuilder.creditNavGraph(navController: NavHostController) {
    // Navigating to "credit_route" opens the movements destination, whose five arguments have no
    // defaults.
    navigation(
        startDestination = Screen.CreditMovementsScreen.route,
        route = "credit_route",
    ) {
        // Only id_client and id_loan_client may be left out of the route, and they then arrive as
        // null. The other four have no default, so the route must carry them to match.
        composable(
            route = Screen.AddIbanAccountScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.StringType },
                navArgument("previous_screen") { type = NavType.StringType },
                navArgument("identification") { type = NavType.StringType },
                navArgument("user") { type = NavType.StringType },
                navArgument("id_client") { type = NavType.StringType; nullable = true; defaultValue = null },
                navArgument("id_loan_client") { type = NavType.StringType; nullable = true; defaultValue = null },
            ),
        ) {
            AddIbanAccountScreen(navController = navController)
        }
        // All five are required and non-nullable. A route that is missing any of them doesn't
        // match this destination.
        composable(
            route = Screen.CreditMovementsScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.StringType },
                navArgument("id_client") { type = NavType.StringType },
                navArgument("id_loan_client") { type = NavType.StringType },
                navArgument("user") { type = NavType.StringType },
                navArgument("credit_number") { type = NavType.StringType },
            ),
        ) {
            CreditMovementsScreen(navController = navController)
        }
        // Twelve names become twelve required string arguments with the same setup. Values that
        // look numeric or boolean, such as pk_user or should_get_evicertia_link, still arrive as
        // text.
        composable(
            route = Screen.SignDocumentProcessScreen.route,
            arguments = listOf(
                "sign_document_step_arg", "sign_document_id_print", "id_brand", "pk_user", "identification", "email",
                "id_user_request", "name", "last_name", "crosseling", "should_get_evicertia_link", "evicertia_status",
            ).map { name -> navArgument(name) { type = NavType.StringType } },
        ) {
            SignDocumentProcessScreen(navController = navController)
        }
        // Declares no arguments, so Navigation parses nothing from this route for the screen.
        composable(route = Screen.CreditScreen.route) {
            CreditScreen(navController = navController)
        }
    }
}
