package com.drarino.drarino.presentation.ui.start

import com.drarino.drarino.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 5's jobs from MainActivity: signing in, a refused password, a forgotten one, and signing up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class LoginJourneyTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun `the user signs in with email and password and reaches the home with the products`() {
        app.signIn()
        app.waitForText(app.text(R.string.home_greeting, "Ana"))
        app.waitForText(app.text(R.string.home_credit_limit, ""))
        app.waitForText(app.text(R.string.home_mini_cards))
    }

    @Test
    fun `a wrong password keeps the user on sign in`() {
        app.signIn(password = "Otra#2024")
        app.waitForText(app.text(R.string.sign_in_wrong_credentials))
    }

    @Test
    fun `a forgotten password is made again and the user is back on sign in`() {
        app.tap(R.string.onboarding_button)
        app.tap(R.string.sign_in_forgot_password)
        app.type(R.string.forgot_password_email_label, AppRule.EMAIL)
        app.tap(R.string.button_continue)
        app.type(R.string.forgot_password_new_label, "Nueva#2025x")
        app.type(R.string.forgot_password_confirm_label, "Nueva#2025x")
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.sign_in_title))
    }

    @Test
    fun `a client signs up with the registry's data and the code sent to the phone, and is asked for a password`() {
        app.tap(R.string.onboarding_button)
        app.tap(R.string.sign_in_sign_up)
        app.tap("Costa Rica")
        app.type(R.string.signup_identification_label, "114440222")
        app.type(R.string.signup_email_label, AppRule.EMAIL)
        // The first tap checks the identification with the registry, which fills in the names.
        app.tap(R.string.button_continue)
        app.waitForText("Solís")
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.signup_otp_title))
        app.type(R.string.signup_otp_label, "4821")
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.signup_password_title))
    }
}
