package com.drarino.drarino.presentation.ui.login.registereduser

import com.drarino.drarino.presentation.util.catalog.SendOtpMethod
import javax.inject.Inject
import javax.inject.Singleton

/** Where the registered user asked the OTP to be sent, handed from the options step to the OTP step. */
@Singleton
class RegisteredUserSession @Inject constructor() {
    /**
     * Stays SMS until the options step sets it. Because this is a singleton, the last choice
     * remains for later screens.
     */
    var otpMethod: String = SendOtpMethod.Sms.value
}
