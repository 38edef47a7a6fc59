/*
 * Provides a suspend function with no arguments that returns at once and has no effect.
 */
package com.drarino.drarino.presentation.ui.login.signup

internal class SignUpViewModelGetAdjustEventClosure7 : suspend () -> Unit {

    // No-op callback.
    override suspend fun invoke() {
    }
}
