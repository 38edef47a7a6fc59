package com.drarino.drarino.presentation.ui.login.forgotpassword

import javax.inject.Inject
import javax.inject.Singleton

/** The user whose password is being reset, handed from the request step to the process step. */
@Singleton
class ForgotPasswordSession @Inject constructor() {
    /**
     * These fields stay empty or zero until the request step fills them. The process step's view
     * model reads them once, when it is built.
     */
    var email: String = ""
    var pkUser: String = ""
    var idBrand: Int = 0
}
