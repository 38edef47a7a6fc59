package com.drarino.drarino.presentation.ui.crypto.receive.cryptoaddress

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/** With no stored token: back to sign in, taking sign in itself off the back stack. */
class CryptoReceiveAddressViewModelGetCryptoReceiveAddressInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The sign-in route is passed both as the destination and as the route to pop to.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
