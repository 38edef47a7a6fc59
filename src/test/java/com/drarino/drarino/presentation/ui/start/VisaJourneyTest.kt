/*
 * Drives the card screens under Robolectric. The default user asks for the card and verifies it
 * with the deposit amount. The MARCO user creates a card, and NFC is switched on or off before
 * sign-in. That setting decides whether creation opens the card screen, with its data, block,
 * preferences and wallet steps, or the issuance home.
 */
package com.drarino.drarino.presentation.ui.start

import android.content.pm.PackageManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.drarino.drarino.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * The Visa card's job from MainActivity: asking for the Visa card and verifying it with the small deposit;
 * and the seed's second user, with a credit and no card, creating it: on a phone with NFC its screen (data,
 * block and unblock, preferences, the wallet), on one without the Visa home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class VisaJourneyTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun `the user asks for the card, confirms the data and verifies the card with the deposit's amount`() {
        // Signs in as the rule's default user.
        app.signIn()
        app.tap(R.string.product_credit_visa)
        app.tap(R.string.visa_issuance_request)
        app.waitForText(app.text(R.string.visa_verify_information_title))
        app.tap(R.string.button_continue)
        // The amount is typed with a dot as the decimal separator.
        app.type(R.string.visa_verify_deposit_amount, "1.37")
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.visa_verify_deposit_success))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    fun `on a phone with NFC the user creates the card, sees its data, blocks it, unblocks it and adds it to the wallet`() {
        // A phone with NFC: the adapter's hardware and the system feature that the adapter asks for.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // Both are set before sign-in, so they are already in place when creation is tapped.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        app.signIn(user = MARCO)
        app.tap(R.string.product_credit_create_visa)
        app.waitForText(app.text(R.string.visa_card_title))
        app.tap(R.string.visa_card_show_data)
        // Showing the data asks for the password again.
        app.type(R.string.visa_card_password, AppRule.PASSWORD)
        app.tap(R.string.visa_card_password_confirm)
        // Drawn on the card: its number in groups of four, as the bank masks it, and its CVV.
        listOf("4222", "****", "2222", "318").forEach { app.waitForText(it) }
        app.assertCardFaceReads("4222", "2222", "06/30", "MARCO ROJAS")
        app.tap(R.string.visa_card_block)
        // Each status text must appear before the next tap, so block and unblock are checked in
        // turn.
        app.waitForText(app.text(R.string.visa_card_status_blocked))
        app.tap(R.string.visa_card_unblock)
        app.waitForText(app.text(R.string.visa_card_status_active))
        app.tap(R.string.visa_card_preferences)
        app.waitForText(app.text(R.string.visa_preferences_delete_token))
        // The image tap leaves preferences and returns to the card.
        app.tapImage(R.string.image_content_generic)
        app.tap(R.string.visa_card_add_to_wallet)
        // The dialog's button carries the same words as the screen's, and the dialog stands above it.
        app.waitForText(app.text(R.string.visa_card_confirm_tokenization))
        // Of the clickable nodes with this text, the last one is taken, which is the dialog's.
        app.compose.onAllNodes(hasText(app.text(R.string.visa_card_add_to_wallet)) and hasClickAction()).onLast().performClick()
        // A phone with no wallet: the app is not its default payment service, so the user is asked to choose it.
        app.waitForText(app.text(R.string.visa_tokenization_tap_and_pay))
    }

    @Test
    fun `on a phone without NFC the card's creation opens the Visa home`() {
        // No NFC hardware, and the system feature is left untouched.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        app.signIn(user = MARCO)
        // The home must be up before the create entry is tapped.
        app.waitForHome()
        app.tap(R.string.product_credit_create_visa)
        app.waitForText(app.text(R.string.visa_issuance_title))
    }

    private companion object {
        /**
         * Sign-in attributes for the seed's second user, as claim names mapped to values, passed
         * to signIn.
         */
        val MARCO = mapOf(
            "email" to "marco.rojas@correo.test", "name" to "Marco", "custom:IdBrand" to "1", "custom:PkUser" to "200",
            "custom:Identification" to "208880333",
        )
    }
}
