/*
 * Two journeys through the smart card. Each signs in, swipes once past the credit card and expands
 * the smart card. One saves from an IBAN account and checks the reference it gets back. The other
 * reads the card's latest movement and then the full list, whose amounts are formatted
 * differently.
 */
package com.drarino.drarino.presentation.ui.start

import com.drarino.drarino.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The smart account's movements and saving into it, from MainActivity through the home's product pager. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class SmartJourneyTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun `the user saves into the smart account from an IBAN account`() {
        app.signIn()
        app.swipeProducts(app.text(R.string.product_credit_available, "CRC", "₡750 000,00"))
        app.tap(R.string.product_expand)
        app.tap(R.string.product_smart_save)
        // tap matches a whole text, so the option's label and " Cuenta Smart" are joined with a
        // space, the way the option shows them.
        app.tap(app.text(R.string.smart_payment_option_iban) + " Cuenta Smart")
        app.tap("**** 4066")
        // The amount field is found by its "$" label.
        app.type("$", "5000")
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.smart_saving_amount_success))
        app.waitForText("SNP-20261201-0042")
    }

    @Test
    fun `the user reads the smart account's latest movements, then all of them`() {
        app.signIn()
        app.swipeProducts(app.text(R.string.product_credit_available, "CRC", "₡750 000,00"))
        app.tap(R.string.product_expand)
        // The card writes the currency code before a signed amount, while the full list below puts
        // the sign before "₡".
        app.waitForText(app.text(R.string.product_movement, "2026-12-03", "Pago de luz", "CRC -18200.0"))
        app.tap(R.string.product_smart_movements)
        app.waitForText(app.text(R.string.product_movement, "2026-12-01", "Depósito de salario", "+₡450000.0"))
        app.waitForText(app.text(R.string.product_movement, "2026-12-07", "Intereses", "+₡812.4"))
        app.waitForText(app.text(R.string.product_movement, "2026-12-02", "Supermercado", "-₡23500.0"))
    }
}
