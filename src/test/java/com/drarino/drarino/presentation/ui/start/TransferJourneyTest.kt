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

    @Test
    fun `the user deletes a saved IBAN account and the list no longer shows it`() {
        app.tap(R.string.xfer_iban_account)
        app.waitForText(app.text(R.string.xfer_transfer_to, OWN_ACCOUNT))
        app.tap(R.string.xfer_edit)
        app.waitForText(OWN_ACCOUNT)
        app.tap(R.string.xfer_delete)
        app.waitForText(app.text(R.string.xfer_edit_success))
        app.waitForText(app.text(R.string.xfer_transfer_to, OTHER_ACCOUNT))
        app.waitForTextGone(OWN_ACCOUNT)
    }

    @Test
    fun `the user saves a Transfer 365 account and finds it on the list`() {
        app.tap(R.string.xfer_transfer_365)
        app.tap(R.string.smart_transfers_365_add_account)
        app.type(R.string.xfer2_holder_name, "Ana Mora Rojas")
        app.tap("Banco Nacional")
        app.type(R.string.xfer2_iban, OWN_ACCOUNT)
        app.type(R.string.xfer2_favorite_name, "Mi cuenta BN")
        app.tap(R.string.xfer2_save_account)
        app.waitForText(app.text(R.string.xfer2_amount))
        app.tapImage(R.string.image_content_generic)
        app.waitForText(app.text(R.string.smart_transfers_365_list_title))
        app.waitForText("Alquiler")
        app.waitForText("Mi cuenta BN")
    }

    private companion object {
        const val OWN_ACCOUNT = "CR21015201001012345678"
        const val OTHER_ACCOUNT = "CR05015202001026284066"
    }
}
