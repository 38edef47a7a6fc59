package com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

/** Sends the user back to sign in when no session is stored. */
class TermsAndConditionsViewModelCallQueryTermsAndConditionsSignedInlinedExecuteUseCaseDefaultClosure1x1(
    private val baseViewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both arguments are the sign-in route. The scope is not used.
        baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
    }
}
