/*
 * Drives a credit request from the credit screen's route to the home greeting, answering every
 * step through the rule's tap, type and wait helpers. The test signs in, then lets the main
 * looper's clock run until the step text formatted with 1 and 6 appears. It then goes through the
 * offer, activity, company, income, location, IBAN and result steps in order. Each tap relies on
 * the screen from the previous step having appeared, so a step whose text changes stops the
 * journey at that point.
 */
package com.drarino.drarino.presentation.ui.start

import android.os.Looper
import androidx.compose.ui.test.hasText
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Applying for a credit from MainActivity, opened by a tapped push notification that offers it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class CreditOriginationJourneyTest {

    @get:Rule
    val app = AppRule(route = Screen.CreditScreen.route)

    @Test
    fun `the notification's credit request goes through its steps, each answered, to the request sent`() {
        app.signIn()
        // The request shows its steps after a two-second animation, which the device's clock must play.
        app.compose.waitUntil(AppRule.WAIT_MILLIS) {
            // Each poll moves the main looper's clock one second ahead and runs whatever falls
            // due, so step 1 shows after about two polls, within WAIT_MILLIS.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            app.compose.onAllNodes(hasText(app.text(R.string.creditorig_step, 1, 6))).fetchSemanticsNodes().isNotEmpty()
        }
        app.tap(R.string.creditorig_request_offer)
        // The approval text is formatted with the amount exactly as the app prints it, spaces and
        // comma included, so only that exact string matches.
        app.waitForText(app.text(R.string.creditorig_offer_approved, "₡2 000 000,00"))
        app.tap(R.string.creditorig_continue)
        // Two options are picked by their shown text, in this order, before that step's continue.
        app.tap("Servicios")
        app.tap("Comercio")
        app.tap(R.string.creditorig_continue)
        app.type(R.string.creditorig_company, "Ferretería Mora")
        app.tap(R.string.creditorig_continue)
        app.type(R.string.creditorig_monthly_income, "850000")
        app.tap(R.string.creditorig_select)
        app.tap("Empleado")
        app.tap(R.string.creditorig_continue)
        // Each place is chosen with its own select tap, made only once the province label is shown
        // again.
        for (place in listOf("San José", "Escazú", "San Rafael")) {
            app.waitForText(app.text(R.string.creditorig_province))
            app.tap(R.string.creditorig_select)
            app.tap(place)
        }
        app.tap(R.string.creditorig_continue)
        app.type(R.string.creditorig_iban_account, "CR21015201001012345678")
        // Typing the IBAN brings up the account owner's name, and the test waits for it before
        // continuing.
        app.waitForText(app.text(R.string.creditorig_iban_owner, "Ana Mora Solís"))
        app.tap(R.string.creditorig_continue)
        app.waitForText(app.text(R.string.creditorig_result))
        app.tap(R.string.creditorig_go_home)
        // The journey ends on the home greeting formatted with the user's first name.
        app.waitForText(app.text(R.string.home_greeting, "Ana"))
    }
}
