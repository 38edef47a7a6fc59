/*
 * Registers a nested navigation graph under the route "smart_transfer_route", whose entry point is
 * the SmartSelectSendingTypeScreen destination. Each composable call binds one Screen route to a
 * typed list of arguments and to content built by a numbered closure factory. Every factory
 * receives the same NavHostController, so all screens in the graph navigate through one shared
 * controller. When a route matches, the library decodes its values with the declared NavType and
 * stores them in the NavBackStackEntry. Built-in types handle ints, strings and booleans, and
 * custom NavType subclasses handle account, contact and selection objects. The factory's result is
 * then invoked with the content scope and that entry, and argument names must agree with the
 * placeholders in the Screen routes for values to be filled in.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

import com.drarino.drarino.presentation.navigation.navtype.payment.RelatedContactListNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SinpeAccountNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDListNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartEditACHSelectedNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartEditSACSelectedNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartPhoneAccountNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.Transfer365AccountNavType
import com.drarino.shared.navigation.Screen

/**
 * Declared as an extension on NavGraphBuilder so it can be called inside a NavHost builder block.
 * The navController passed in is captured once by each destination's closure factory instead of
 * being looked up per screen.
 */
fun NavGraphBuilder.smartTransferNavGraph(navController: NavHostController) {
    // Navigating to "smart_transfer_route" lands on the start destination, and the nested graph
    // gives the flow its own back stack entry that popUpTo on this route can clear as a unit.
    navigation(
        startDestination = Screen.SmartSelectSendingTypeScreen.route,
        route = "smart_transfer_route"
    ) {
        // Entry screen of the flow. Arguments without a default value are required by the library,
        // so a route here must carry user, id_brand, identification, smart_account, id_client and
        // previous_screen, and only second_smart_account may be left out.
        composable(
            Screen.SmartSelectSendingTypeScreen.route,
            arguments = listOf(
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("identification") { type = NavType.StringType },
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("second_smart_account") {
                    // A separate SmartAccountIDNavType instance is created for each argument that
                    // uses it.
                    type = SmartAccountIDNavType()
                    // nullable has to be true before defaultValue can be null, because the library
                    // rejects a null default on a non-nullable argument.
                    nullable = true
                    // With a null default, a route that omits second_smart_account still matches,
                    // and the screen reads null for it.
                    defaultValue = null
                },
                navArgument("id_client") { type = NavType.IntType },
                navArgument("previous_screen") { type = NavType.StringType }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x8(navController)(this, it) }
        )

        // edit_success defaults to false, so a route that does not mention it yields false, and
        // only a route that sets it explicitly yields true.
        composable(
            Screen.SmartTransferIbanAccountScreen.route,
            arguments = listOf(
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("edit_success") { type = NavType.BoolType; defaultValue = false }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x11(navController)(this, it) }
        )

        // account_id is decoded with IntType, so the route must supply it as integer text
        // alongside the serialized smart_account.
        composable(
            Screen.SmartEditSavedIbanAccount.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("account_id") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x15(navController)(this, it) }
        )

        // destiny_account uses SinpeAccountNavType here, while the same key is
        // SmartAccountIDNavType, SmartPhoneAccountNavType or Transfer365AccountNavType on other
        // amount screens. Because the key alone does not fix the type, each route must be built
        // with a value of the type its own destination declares.
        composable(
            Screen.SmartTransferAmountScreen.route,
            arguments = listOf(
                navArgument("origin_account") { type = SmartAccountIDNavType() },
                navArgument("destiny_account") { type = SinpeAccountNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x19(navController)(this, it) }
        )

        // smart_id_list carries a whole list through SmartAccountIDListNavType. id_client is a
        // String on this destination, although SmartSelectSendingTypeScreen declares it as an Int.
        composable(
            Screen.SmartSelectAccountScreen.route,
            arguments = listOf(
                navArgument("smart_id_list") { type = SmartAccountIDListNavType() },
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("id_client") { type = NavType.StringType },
                navArgument("has_colons_smart_account") {
                    type = NavType.BoolType
                    // Defaults to false, so a route that leaves out this flag reads false.
                    defaultValue = false
                },
                navArgument("has_dolLar_smart_account") {
                    // The key is spelled has_dolLar_smart_account, and since argument names are
                    // matched exactly, route placeholders and readers must use the same casing.
                    type = NavType.BoolType
                    // Like the colones flag, this reads false when absent, so a route naming
                    // neither flag gives false and false.
                    defaultValue = false
                }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x26(navController)(this, it) }
        )

        // Registering an IBAN requires client, brand, identification, previous_screen and the
        // originating smart_account, and none of them has a default.
        composable(
            Screen.SmartTransferRegisterIbanScreen.route,
            arguments = listOf(
                navArgument("id_client") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("identification") { type = NavType.StringType },
                navArgument("previous_screen") { type = NavType.StringType },
                navArgument("id_client") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x33(navController)(this, it) }
        )

        // Own-account transfers use SmartAccountIDNavType for both origin_account and
        // destiny_account, so both sides are the same kind of account object.
        composable(
            Screen.OwnTransferAmountScreen.route,
            arguments = listOf(
                navArgument("origin_account") { type = SmartAccountIDNavType() },
                navArgument("destiny_account") { type = SmartAccountIDNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x37(navController)(this, it) }
        )

        // transfer_type has no default here, so every route to the SAC add screen must state it as
        // an integer.
        composable(
            Screen.SmartAddSACAccountScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("transfer_type") { type = NavType.IntType }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x41(navController)(this, it) }
        )

        // contacts is decoded by RelatedContactListNavType, so the whole contact list is carried
        // inside the route value.
        composable(
            Screen.MyContactsTransferScreen.route,
            arguments = listOf(
                navArgument("contacts") { type = RelatedContactListNavType() },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("previous_screen") { type = NavType.StringType }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x46(navController)(this, it) }
        )

        // Amount entry for contact transfers, where destiny_account is decoded with
        // SmartPhoneAccountNavType.
        composable(
            Screen.MyContactsTransferAmountScreen.route,
            arguments = listOf(
                navArgument("origin_account") { type = SmartAccountIDNavType() },
                navArgument("destiny_account") { type = SmartPhoneAccountNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x50(navController)(this, it) }
        )

        // email is declared nullable, so a route may carry a null value for it, while the account,
        // destination and transfer type are required.
        composable(
            Screen.PaymentRecurrenceScheduledScreen.route,
            arguments = listOf(
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("destiny_account") { type = Transfer365AccountNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
                navArgument("email") { type = NavType.StringType; nullable = true },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x55(navController)(this, it) }
        )

        // email is a non-nullable String here, unlike the scheduled amount and summary screens
        // that accept a null email.
        composable(
            Screen.TransferShceduleTypeOfSendScreen.route,
            arguments = listOf(
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("email") { type = NavType.StringType },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x60(navController)(this, it) }
        )

        // Card payment takes user, id_brand, identification, transfer_type and smart_account, all
        // required and none nullable.
        composable(
            Screen.CardPaymentScreen.route,
            arguments = listOf(
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("identification") { type = NavType.StringType },
                navArgument("transfer_type") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x66(navController)(this, it) }
        )

        // Loan payment scheduling needs no identification argument, only user, id_brand,
        // transfer_type and smart_account.
        composable(
            Screen.LoanPaymentTransferScheduledScreen.route,
            arguments = listOf(
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("transfer_type") {
                    // No default is set, so transfer_type is required for this destination.
                    type = NavType.IntType
                },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x71(navController)(this, it) }
        )

        // Declared with the same five keys and types as CardPaymentScreen, so one set of values
        // can build a route to either screen.
        composable(
            Screen.OtherBanksScheduleScreen.route,
            arguments = listOf(
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("identification") { type = NavType.StringType },
                navArgument("transfer_type") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x77(navController)(this, it) }
        )

        // Takes the same arguments as TransferShceduleTypeOfSendScreen, with email again required
        // and non-nullable.
        composable(
            Screen.TransferPaymentScheduleScreen.route,
            arguments = listOf(
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("email") { type = NavType.StringType },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x82(navController)(this, it) }
        )

        // The sending account is passed under origin_account rather than smart_account as on
        // SmartAddSACAccountScreen, so callers must use this key here.
        composable(
            Screen.SmartAdd365AccountScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("origin_account") { type = SmartAccountIDNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x86(navController)(this, it) }
        )

        // Uses the same three keys as SmartTransferAmountScreen, but destiny_account is decoded as
        // a Transfer365AccountNavType value.
        composable(
            Screen.SmartTransfer365EditAmountScreen.route,
            arguments = listOf(
                navArgument("origin_account") { type = SmartAccountIDNavType() },
                navArgument("destiny_account") { type = Transfer365AccountNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x90(navController)(this, it) }
        )

        // Adds a nullable email to the three keys of SmartTransfer365EditAmountScreen.
        composable(
            Screen.TransferScheduled365AmountScreen.route,
            arguments = listOf(
                navArgument("origin_account") { type = SmartAccountIDNavType() },
                navArgument("destiny_account") { type = Transfer365AccountNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
                navArgument("email") { type = NavType.StringType; nullable = true }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x95(navController)(this, it) }
        )

        // No destination account object is declared, so only origin_account and plain values reach
        // this screen.
        composable(
            Screen.TransferScheduledMobile365AccountScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("user") { type = NavType.StringType },
                navArgument("origin_account") { type = SmartAccountIDNavType() },
                navArgument("identification") { type = NavType.StringType },
                navArgument("transfer_type") { type = NavType.IntType }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x101(navController)(this, it) }
        )

        // The summary has the widest argument set. end_date, recurrence_code, recurrence, schedule
        // and email are nullable, so a route may leave any of them null. is_recurrence is a
        // required Boolean with no default, so every route must state it as true or false.
        composable(
            Screen.ScheduledTransferSummaryScreen.route,
            arguments = listOf(
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("destiny_account") { type = Transfer365AccountNavType() },
                navArgument("transfer_type") { type = NavType.IntType },
                navArgument("end_date") { type = NavType.StringType; nullable = true },
                navArgument("recurrence_code") { type = NavType.StringType; nullable = true },
                navArgument("recurrence") { type = NavType.StringType; nullable = true },
                navArgument("schedule") { type = NavType.StringType; nullable = true },
                navArgument("is_recurrence") { type = NavType.BoolType },
                navArgument("email") { type = NavType.StringType; nullable = true }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x111(navController)(this, it) }
        )

        // transfer_type is a nullable String on this destination, while every other destination
        // declares it as a required Int, so a value passed here arrives as text or null.
        composable(
            Screen.SmartTransferFavoriteAccountSVScreen.route,
            arguments = listOf(
                navArgument("user") { type = NavType.StringType },
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("identification") { type = NavType.StringType },
                navArgument("transfer_type") { type = NavType.StringType; nullable = true },
                navArgument("smart_account") { type = SmartAccountIDNavType() }
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x117(navController)(this, it) }
        )

        // Both id_brand and smart_account are required to open the ACH account list.
        composable(
            Screen.SmartACHAccountsListScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x120(navController)(this, it) }
        )

        // Declares the same two required arguments as SmartACHAccountsListScreen.
        composable(
            Screen.SmartTransferFavoriteAccountCRScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x123(navController)(this, it) }
        )

        // smart_selected_account is decoded by SmartEditSACSelectedNavType. previous_screen is
        // nullable with a null default, which makes it the only optional argument of this
        // destination.
        composable(
            Screen.EditFavoriteCRScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("smart_selected_account") { type = SmartEditSACSelectedNavType() },
                navArgument("previous_screen") { type = NavType.StringType; nullable = true; defaultValue = null },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x127(navController)(this, it) }
        )

        // Counterpart of EditFavoriteCRScreen for ACH entries. The selected account uses
        // SmartEditACHSelectedNavType, and there is no previous_screen argument, so all three
        // arguments are required.
        composable(
            Screen.EditFavoriteACHCRScreen.route,
            arguments = listOf(
                navArgument("id_brand") { type = NavType.IntType },
                navArgument("smart_account") { type = SmartAccountIDNavType() },
                navArgument("smart_selected_account") { type = SmartEditACHSelectedNavType() },
            ),
            content = { SmartTransferNavGraphSmartTransferNavGraphClosure1x131(navController)(this, it) }
        )
    }
}
