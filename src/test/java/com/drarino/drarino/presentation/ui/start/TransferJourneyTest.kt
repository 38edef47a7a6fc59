package com.drarino.drarino.presentation.ui.start

import com.drarino.drarino.R
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 11's jobs from MainActivity, through the home's transfer quick action and the smart account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class TransferJourneyTest {

    @get:Rule
    val app = AppRule()

    @Before
    fun chooseSendingType() {
        app.signIn()
        // The accounts a transfer leaves from come with the balance, which the products' header shows.
        app.waitForText(app.text(R.string.product_expand))
        // The quick action the backend names "Transferir".
        app.tap("Transferir")
        app.waitForText(app.text(R.string.xfer_select_account_title))
        app.tap(R.string.product_smart_title)
    }

    @Test
    fun `the user sends money to a registered IBAN account`() {
        app.tap(R.string.xfer_iban_account)
        app.tap(app.text(R.string.xfer_transfer_to, OTHER_ACCOUNT))
        app.type(R.string.xfer_amount, "10000")
        app.type(R.string.xfer_reason, "Alquiler")
        app.tap(R.string.xfer_transfer)
        app.waitForText(app.text(R.string.xfer_success, "SNP-20261201-0042"))
    }

    @Test
    fun `the user sends a transfer 365 to a saved account`() {
        app.tap(R.string.xfer_transfer_365)
        app.tap("Alquiler")
        app.type(R.string.xfer2_amount, "10000")
        app.type(R.string.xfer2_reason, "Alquiler")
        app.tap(R.string.xfer2_send)
        app.waitForText(app.text(R.string.xfer2_sent))
    }

    private companion object {
        const val OTHER_ACCOUNT = "CR05015202001026284066"
    }
}
