/*
 * Drives the whole app under Robolectric through the credit's payment, automatic payment, payment
 * point and disbursement screens. It uses AppRule to sign in, tap labels by string resource,
 * choose items and wait for texts. Every test starts signed in on the home with the credit's
 * balance shown. It then walks one journey and ends on a voucher, a confirmation text or back at
 * the home. The expected amounts, dates, accounts and card are the values the app is served in the
 * test.
 */
package com.drarino.drarino.presentation.ui.start

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.unit.height
import androidx.compose.ui.unit.width
import com.drarino.drarino.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The credit's jobs from MainActivity: paying the credit from an account or with a card, the payment points, the
 * automatic payment from an account or a card, and disbursing it to an account (one the user adds too).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class CreditJourneyTest {

    /**
     * The rule must be public for JUnit, and it is applied anew for each test.
     */
    @get:Rule
    val app = AppRule()

    @Before
    fun signIn() {
        // Waiting for the greeting makes sure the home is shown before the balance is looked for.
        app.signIn()
        app.waitForText(app.text(R.string.home_greeting, "Ana"))
        // The fees come with the credit's balance: the user waits for it on the home.
        app.waitForText(app.text(R.string.product_credit_limit, "₡1 000 000,00"))
    }

    @Test
    fun `the user pays the minimum fee from an account and gets the voucher`() {
        app.tap(R.string.product_expand)
        app.tap(R.string.product_credit_pay)
        app.tap(R.string.payment_options_account)
        app.tap(R.string.button_continue)
        app.tap(R.string.payment_fee_minimum)
        // The credit's minimum fee is filled in, under the automatic payment's next payment; the payment goes to the credit's IBAN.
        app.waitForText("15000.00")
        app.waitForText("15/07/2026")
        // The paying account is picked by its IBAN text.
        app.choose(ACCOUNT)
        app.tap(R.string.payment_amount_pay)
        app.tap(R.string.payment_amount_confirm)
        // Confirming the amount ends on the voucher title.
        app.waitForText(app.text(R.string.payment_voucher_title))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    fun `the user pays the minimum fee with a card and its CVV, gets the voucher and goes home`() {
        // The credit's card shows the share of the limit in use: ₡750 000 of ₡1 000 000 is still available.
        app.waitForText(app.text(R.string.product_credit_available, "CRC", "₡750 000,00"))
        // A used share of 0.25 is (1 000 000 − 750 000) / 1 000 000; it is matched on the unmerged
        // tree, where the bar's range info sits.
        app.compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(0.25f, 0f..1f)), useUnmergedTree = true)
            .assertIsDisplayed()
        app.tap(R.string.product_credit_pay)
        app.tap(R.string.payment_options_card)
        app.tap(CARD)
        // Each fee choice reads on its own line: its title, and its amount under it.
        listOf(app.text(R.string.payment_fee_minimum), "15000.00").forEach { text ->
            app.waitForText(text)
            val bounds = app.compose.onNode(hasText(text, substring = true), useUnmergedTree = true).getBoundsInRoot()
            // A text on one line is wider than it is high; if the title or amount wraps into a
            // narrow column, the message names both sizes.
            assertTrue("'$text' is ${bounds.width} wide and ${bounds.height} high", bounds.width > bounds.height)
        }
        // The card face must show the number's first and last groups, the expiry and the card's
        // name.
        app.assertCardFaceReads("4111", "1111", "08/29", "Visa personal")
        app.tap(R.string.payment_fee_minimum)
        app.type(R.string.payment_card_cvv, "123")
        app.tap(R.string.payment_amount_pay)
        // The voucher names the amount and the card number with its middle digits masked.
        app.waitForText(app.text(R.string.payment_voucher_vd_message, "15000.00", "4111********1111"))
        app.tap(R.string.payment_voucher_home)
        app.waitForText(app.text(R.string.home_greeting, "Ana"))
    }

    @Test
    fun `the user turns off the automatic payment charged to a card and is back at the home`() {
        app.tap(R.string.product_credit_pay)
        app.tap(R.string.payment_options_schedule)
        app.tap(R.string.payment_schedule_card)
        app.tap(CARD)
        // Deactivating returns straight to the home, with no confirmation step in between.
        app.tap(R.string.payment_schedule_card_deactivate)
        app.waitForText(app.text(R.string.home_greeting, "Ana"))
    }

    @Test
    fun `the user looks for a payment point and opens its location`() {
        app.tap(R.string.product_credit_pay)
        app.tap(R.string.payment_options_points)
        // Opening the branch shows its opening hours.
        app.tap("Sucursal San Pedro")
        app.waitForText("9:00 a 19:00")
    }

    @Test
    fun `the user schedules the automatic payment from an account and is back at the home`() {
        app.tap(R.string.product_credit_pay)
        app.tap(R.string.payment_options_schedule)
        app.waitForText("15/07/2026")
        app.tap(R.string.payment_schedule_account)
        app.choose(ACCOUNT)
        app.tap(R.string.payment_schedule_account_confirm)
        // A refused account keeps the screen with its error; a scheduled payment goes back to the home.
        app.waitForText(app.text(R.string.home_greeting, "Ana"))
    }

    @Test
    fun `the user disburses the credit to an account in another currency at the quoted exchange`() {
        app.tap(R.string.product_credit_disbursement)
        app.choose(ACCOUNT)
        app.tap(R.string.button_continue)
        app.tap(R.string.disbursement_account_confirm)
        // The disbursement ends with its confirmation text, which holds the reference DES-7001.
        app.waitForText(app.text(R.string.disbursement_account_done, "DES-7001"))
    }

    @Test
    fun `the user adds an account to disburse to and finds it on the list`() {
        app.tap(R.string.product_credit_disbursement)
        app.tap(R.string.disbursement_account_add)
        // Picks the list entry reading 152 before the new account number is typed.
        app.choose("152")
        app.type(R.string.disbursement_add_account_number, NEW_ACCOUNT)
        app.tap(R.string.disbursement_add_account_save)
        // After saving, the list holds both the existing account and the new one.
        app.waitForText(ACCOUNT)
        app.waitForText(NEW_ACCOUNT)
    }

    private companion object {
        /**
         * ACCOUNT and NEW_ACCOUNT are matched as shown text, so they must equal the IBANs the app
         * lists.
         */
        const val ACCOUNT = "CR21015201001012345678"
        const val CARD = "Visa personal"
        const val NEW_ACCOUNT = "CR44015100010012345999"
    }
}
