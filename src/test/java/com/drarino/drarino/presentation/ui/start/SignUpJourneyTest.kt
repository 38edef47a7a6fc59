package com.drarino.drarino.presentation.ui.start

import com.drarino.drarino.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Signing up from MainActivity. A class of its own: the sign-in stand-in keeps its users for the JVM, and
 * once another test has signed the seed's user in, the same sign-up finds the account taken.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class SignUpJourneyTest {

    /**
     * A fresh rule, with the seed's user never signed in within this class.
     */
    @get:Rule
    val app = AppRule()

    @Test
    fun `a client signs up with the registry's data, the code sent to the phone, a password and the identity check`() {
        // The shared steps end at the password; the biometric prompt comes next.
        app.signUpToPassword()
        // The biometric prompt is the host's; the user goes on without it.
        app.tap(R.string.signup_biometric_skip)
        // The identity check is started and waited on until it reports done.
        app.tap(R.string.signup_id_verification_start)
        app.waitForText(app.text(R.string.signup_id_verification_done))
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.signup_completed_title))
    }
}
