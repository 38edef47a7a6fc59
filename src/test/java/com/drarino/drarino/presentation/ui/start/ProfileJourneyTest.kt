/*
 * Drives the profile screens end to end under Robolectric through the AppRule. Each test starts
 * signed in with the profile already open, which openProfile sets up, then taps and types by
 * string resource and waits for the text that should follow. The email test also advances the main
 * looper's clock by hand, so the resend countdown can be seen to fall before the codes are
 * entered.
 */
package com.drarino.drarino.presentation.ui.start

import android.os.Looper
import androidx.compose.ui.test.hasText
import com.drarino.drarino.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile's jobs from MainActivity, through the home's profile icon. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class ProfileJourneyTest {

    /**
     * A new rule is made for every test, and every step below goes through it.
     */
    @get:Rule
    val app = AppRule()

    /**
     * Runs before every test, so each one starts on the profile. The header wait must follow
     * sign-in, because the icon is only tapped once that header is drawn.
     */
    @Before
    fun openProfile() {
        app.signIn()
        // The icon sits in the products' header, which comes with the balance.
        app.waitForText(app.text(R.string.product_expand))
        // Tapped by its content description. The waitForText above keeps this tap from running
        // before the header exists.
        app.tapImage(R.string.image_content_generic)
    }

    @Test
    fun `the user changes the email with the code to the old address and the one to the new, the resend waiting for its timer`() {
        app.tap(R.string.profile_personal_info)
        // Waits for a value from the personal info, so the screen has loaded before the change
        // button is tapped.
        app.waitForText("114440222")
        app.tap(R.string.profile_change_email)
        app.type(R.string.profile_new_email, "ana.nueva@correo.test")
        app.tap(R.string.button_continue)
        app.tap(R.string.profile_send_email)
        // The code is asked for again once its timer ends: the seconds count down and the resend waits.
        app.compose.waitUntil(AppRule.WAIT_MILLIS) { resendWait() != null }
        // The first reading becomes the starting point. checkNotNull fails the test if the
        // countdown label vanished between the wait and this read.
        val waiting = checkNotNull(resendWait())
        app.compose.waitUntil(AppRule.WAIT_MILLIS) {
            // Each poll moves the paused main looper one second, which lets the timer tick. A null
            // reading counts as 0 and keeps the wait going. With a first reading of 60, the wait
            // ends at any value from 59 down to 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            (resendWait() ?: 0) in 1 until waiting
        }
        // While the seconds still count, the plain resend label must not be on screen at all.
        assertTrue(app.compose.onAllNodes(hasText(app.text(R.string.profile_otp_resend))).fetchSemanticsNodes().isEmpty())
        // The first code goes to the old address. The second title then asks for the code to the
        // new one.
        app.type(R.string.profile_otp, "4821")
        app.tap(R.string.profile_validate)
        app.waitForText(app.text(R.string.profile_otp_new_value_title))
        app.type(R.string.profile_otp, "4821")
        app.tap(R.string.profile_validate)
        // Seeing the new address confirms that the change was saved.
        app.waitForText("ana.nueva@correo.test")
    }

    /** The seconds the code's resend still waits, as the screen shows them. */
    private fun resendWait(): Int? = (1..60).firstOrNull {
        // Tries each second from 1 to 60 against the formatted label and returns the first that
        // matches. Null means no countdown label is shown, and so would a value above 60.
        app.compose.onAllNodes(hasText(app.text(R.string.profile_otp_resend_wait, it))).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun `the user sees the cards and the help's contact`() {
        app.tap(R.string.profile_my_cards)
        app.waitForText("4111********1111")
        // The back press goes through the dispatcher on the UI thread and returns to the profile,
        // so help can be tapped.
        app.compose.activity.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tap(R.string.profile_help)
        app.waitForText("+506 2222 3333")
    }

    @Test
    fun `the user renames a card and deletes it, and the list shows each change`() {
        app.tap(R.string.profile_my_cards)
        // The row label joins the nickname and the masked number, so the rename is checked on that
        // whole text.
        app.waitForText("Visa personal 4111********1111")
        app.tap(R.string.profile_card_edit)
        app.type(R.string.profile_card_nickname, "Tarjeta súper")
        app.type(R.string.profile_card_cvv, "123")
        app.tap(R.string.profile_save)
        app.waitForText("Tarjeta súper 4111********1111")
        // The old nickname being gone shows that the row was replaced rather than added.
        app.waitForTextGone("Visa personal")
        app.tap(R.string.profile_card_delete)
        // After the delete, the renamed card disappears while the other card stays, so exactly one
        // was removed.
        app.waitForTextGone("Tarjeta súper")
        app.waitForText("Visa viajes 4000********0002")
    }

    @Test
    fun `the user changes the password, signs out and signs in with the new one`() {
        app.tap(R.string.profile_settings)
        app.tap(R.string.profile_change_password)
        app.type(R.string.profile_current_password, AppRule.PASSWORD)
        app.type(R.string.profile_new_password, "Nueva#2025x")
        app.type(R.string.profile_confirm_password, "Nueva#2025x")
        app.tap(R.string.profile_save)
        // The settings title coming back marks the save as finished before the back press.
        app.waitForText(app.text(R.string.profile_settings))
        app.compose.activity.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tap(R.string.profile_sign_out)
        // After signing out, only the password is typed. The greeting proves the new password was
        // accepted.
        app.type(R.string.sign_in_password_label, "Nueva#2025x")
        app.tap(R.string.sign_in_button)
        app.waitForText(app.text(R.string.home_greeting, "Ana"))
    }
}
