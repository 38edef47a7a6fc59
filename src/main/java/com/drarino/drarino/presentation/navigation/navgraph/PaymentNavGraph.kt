/*
 * Registers fifteen payment destinations straight into the caller's graph. Every content lambda
 * builds a new object from one of the named closure classes with the navController, then invokes
 * it with the content's receiver scope and back-stack entry. Screens opened from the home share
 * the two optional summary arguments, the amount screen adds is_minimum, and the rest declare no
 * arguments.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.drarino.drarino.presentation.ui.credit.payment.SUMMARY_LIST
import com.drarino.drarino.presentation.ui.credit.payment.SUMMARY_LIST_FILTERED
import com.drarino.shared.navigation.Screen

/**
 * Paying the credit: the options, from an account (fee, amount, voucher), with a card, by
 * transfer, the payment points and a point's location, and the scheduled automatic payment.
 */
fun NavGraphBuilder.paymentNavGraph(navController: NavHostController) {
    // this is the composable content's receiver scope and it is the NavBackStackEntry. A new
    // closure object is built each time the content runs.
    composable(route = Screen.PaymentOptionsScreen.route, arguments = summaries, content = { PaymentNavGraphPaymentNavGraphClosure1x60(navController).invoke(this, it) })
    composable(route = Screen.PaymentFeeSelectionScreen.route, arguments = summaries, content = { PaymentNavGraphPaymentNavGraphClosure1x6(navController).invoke(this, it) })
    composable(route = Screen.PaymentAccountScreen.route, arguments = summaries, content = { PaymentNavGraphPaymentNavGraphClosure1x12(navController).invoke(this, it) })
    // is_minimum defaults to true, so the amount screen sees true unless the route passes false.
    composable(route = Screen.PaymentAmountScreen.route, arguments = summaries + navArgument("is_minimum") { type = NavType.BoolType; defaultValue = true }, content = { PaymentNavGraphPaymentNavGraphClosure1x19(navController).invoke(this, it) })
    composable(route = Screen.PaymentScheduleScreen.route, arguments = summaries, content = { PaymentNavGraphPaymentNavGraphClosure1x26(navController).invoke(this, it) })
    // Declares no arguments, so Navigation parses nothing from this route for the screen.
    composable(route = Screen.PaymentScheduleAccountScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x30(navController).invoke(this, it) })
    composable(route = Screen.PaymentScheduleCardScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x37(navController).invoke(this, it) })
    composable(route = Screen.PaymentScheduleCardListScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x41(navController).invoke(this, it) })
    composable(route = Screen.PaymentVoucherScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x50(navController).invoke(this, it) })
    composable(route = Screen.PaymentOptionsTransferScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x63(navController).invoke(this, it) })
    composable(route = Screen.PaymentPointsScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x65(navController).invoke(this, it) })
    composable(route = Screen.PaymentLocationDetailsScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x67(navController).invoke(this, it) })
    composable(route = Screen.PaymentCardsListScreen.route, arguments = summaries, content = { PaymentNavGraphPaymentNavGraphClosure1x75(navController).invoke(this, it) })
    composable(route = Screen.PaymentAmountCardScreen.route, arguments = summaries, content = { PaymentNavGraphPaymentNavGraphClosure1x84(navController).invoke(this, it) })
    composable(route = Screen.PaymentVoucherVDScreen.route, content = { PaymentNavGraphPaymentNavGraphClosure1x91(navController).invoke(this, it) })
}

/** The credit's summaries that the home hands on (JSON), none when a screen is opened without them. */
private val summaries = listOf(SUMMARY_LIST, SUMMARY_LIST_FILTERED).map {
    // Both summary keys are nullable with a null default, so a screen opened without them gets
    // null instead of failing to match. The key names come from the payment package's constants,
    // which keeps the sender and this graph in step.
    navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null }
}
