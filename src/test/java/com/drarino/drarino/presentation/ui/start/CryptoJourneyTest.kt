/*
 * Checks the crypto product's actions as reached from the home. Before each test, the user is
 * signed in, the products pager is swiped twice and the crypto card is expanded. Each test then
 * taps one action (market, receive, sell, wallet or send) and waits for the texts the backend data
 * gives. The tests share only that setup and are matched by exact formatted strings. A change in
 * number formatting therefore breaks them even when the values stay the same.
 */
package com.drarino.drarino.presentation.ui.start

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.drarino.drarino.R
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The crypto jobs from MainActivity: the home's products swiped to crypto and expanded. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class CryptoJourneyTest {

    @get:Rule
    val app = AppRule()

    @Before
    fun openCryptoPage() {
        app.signIn()
        app.swipeProducts(app.text(R.string.product_credit_available, "CRC", "₡750 000,00"))
        app.swipeProducts(app.text(R.string.product_smart_balance, "CRC", "125000.5"))
        app.tap(R.string.product_expand)
    }

    @Test
    fun `the market shows the asset's price history`() {
        app.tap(R.string.product_crypto_market)
        app.waitForText(app.text(R.string.crypto_market_price_history))
        // History rows are matched as a "date: price" string.
        app.waitForText("2026-12-13: 98000.0")
    }

    @Test
    fun `the user sees the address to receive the asset at`() {
        app.tap(R.string.product_crypto_receive)
        app.waitForText(app.text(R.string.crypto_receive_address, "BITCOIN"))
        app.waitForText("bc1qanamora0recibe")
    }

    @Test
    fun `the user sells at the quote into the smart account`() {
        app.tap(R.string.product_crypto_sell)
        // The quoted price, 98000.0, is the same value as the market's latest history point.
        app.waitForText(app.text(R.string.crypto_sell_price, "98000.0"))
        app.tap(R.string.crypto_sell_button)
        app.tap(R.string.crypto_sell_confirm)
        // The success text carries the sale's reference.
        app.waitForText(app.text(R.string.crypto_sell_success, "SELL-3301"))
    }

    @Test
    fun `the wallet shows the balance the home shows, and its history`() {
        // The home row is checked before the wallet is opened, and both must agree: 0.0125 BTC ×
        // 98000.0 = 1225.0 USD.
        app.waitForText(app.text(R.string.home_crypto_item, "BTC", "0.0125", "1225.0"))
        app.tap(R.string.product_crypto_wallet)
        // The wallet's total, 1250.75, is larger than the BTC line's 1225.0 and equals the last
        // history point below.
        app.waitForText(app.text(R.string.crypto_wallet_total_balance, "1250.75"))
        app.waitForText("BTC: 0.0125 (1225.0 USD)")
        app.waitForText("2026-12-06: 1180.4")
        app.waitForText("2026-12-13: 1250.75")
    }

    @Test
    fun `the user sends to an address and reads the fee and the total`() {
        app.tap(R.string.product_crypto_send)
        app.type(R.string.crypto_send_address_label, "bc1qdestino7x9")
        app.tap(R.string.button_continue)
        // The address is confirmed in a dialog, whose button is the last "Continuar" on the screen.
        app.waitForText(app.text(R.string.crypto_send_confirm_address_title))
        // The clickable filter leaves out text nodes that carry the same words but are not
        // buttons.
        app.compose.onAllNodes(hasText(app.text(R.string.crypto_continue)) and hasClickAction()).onLast().performClick()
        app.waitForText(app.text(R.string.crypto_send_available, "0.0125"))
        app.type(R.string.crypto_send_amount_label, "0.004")
        app.tap(R.string.crypto_send_calculate)
        // A fee of 0.0005 on 0.004 gives a total of 0.0045, which is within the 0.0125 shown as
        // available.
        app.waitForText(app.text(R.string.crypto_send_commission, "0.0005", "0.0045"))
    }
}
