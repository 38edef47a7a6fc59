/*
 * Runs the sign-in journeys through the whole app with AppRule: a successful sign-in reaching the
 * home and its products, a refused password, a password reset that returns to sign in, and a
 * sign-up with an email that is already registered.
 */
package com.drarino.drarino.presentation.ui.start

import com.drarino.drarino.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login's jobs from MainActivity: signing in, a refused password, a forgotten one, and signing up with a taken email (the sign-up itself: SignUpJourneyTest). */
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
        // A different password leaves the user on sign in with the wrong-credentials text.
        app.signIn(password = "Otra#2024")
        app.waitForText(app.text(R.string.sign_in_wrong_credentials))
    }

    @Test
    fun `a forgotten password is made again and the user is back on sign in`() {
        // The onboarding button is tapped first to reach sign in, where the forgotten-password
        // link is.
        app.tap(R.string.onboarding_button)
        app.tap(R.string.sign_in_forgot_password)
        app.type(R.string.forgot_password_email_label, AppRule.EMAIL)
        app.tap(R.string.button_continue)
        // The new password and its confirmation are typed with the same value.
        app.type(R.string.forgot_password_new_label, "Nueva#2025x")
        app.type(R.string.forgot_password_confirm_label, "Nueva#2025x")
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.sign_in_title))
    }

    @Test
    fun `signing up with an email that has an account leads to signing in`() {
        // The seeded user makes the email taken, so the sign-up stops at a dialog whose positive
        // button leads to sign in.
        app.addSeedUser()
        app.signUpToPassword()
        app.tap(R.string.sign_up_email_user_completed_dialog_positive)
        app.waitForText(app.text(R.string.sign_in_title))
    }
}
