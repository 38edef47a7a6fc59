package com.drarino.drarino.presentation.ui.start

import com.drarino.drarino.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 13's job from MainActivity: asking for the Visa card and verifying it with the small deposit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class VisaJourneyTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun `the user asks for the card, confirms the data and verifies the card with the deposit's amount`() {
        app.signIn()
        app.tap(R.string.product_credit_visa)
        app.tap(R.string.visa_issuance_request)
        app.waitForText(app.text(R.string.visa_verify_information_title))
        app.tap(R.string.button_continue)
        app.type(R.string.visa_verify_deposit_amount, "1.37")
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.visa_verify_deposit_success))
    }
}
