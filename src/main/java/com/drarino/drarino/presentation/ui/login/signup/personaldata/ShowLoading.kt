/*
 * Turns the loading indicator on by passing true to the given callback.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

fun showLoading(
    onLoadingValueChange: (Boolean) -> Unit
) {
    onLoadingValueChange(true)
}
