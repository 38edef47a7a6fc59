package com.drarino.drarino.presentation.ui.login.signup

import javax.inject.Inject
import javax.inject.Singleton

/** The credentials the user signed up with, handed from the password step to the completed screen. */
@Singleton
class SignUpSession @Inject constructor() {
    /**
     * Held for the app's process by this singleton; both start empty.
     */
    var email: String = ""
    var password: String = ""
}
