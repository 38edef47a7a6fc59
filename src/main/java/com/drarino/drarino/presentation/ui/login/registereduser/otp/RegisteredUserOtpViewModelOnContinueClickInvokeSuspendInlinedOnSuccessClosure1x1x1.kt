/*
 * Handles a successful code check. It may log a one-time analytics event guarded by a stored
 * preference, then navigates to the password screen and passes the user data and brand id as route
 * parameters.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import androidx.lifecycle.viewModelScope

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.util.getNavParam
import com.drarino.drarino.presentation.util.toJson
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.AdjustEventType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RegisteredUserOtpViewModelOnContinueClickInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The event runs in its own coroutine in viewModelScope, so navigation does not wait for
        // the preference read or the logging; the scope argument is not used.
        viewModel.viewModelScope.launch {
            // first() reads the flag's current value once rather than keeping a collection open.
            if (viewModel.dataStorePreferences.isAdjustSingUpAlreadyCustomerOTPEventRegister().first()) {
                viewModel.registerAdjustEvent(
                    adjustEventType = AdjustEventType.SIGNUP_ALREADY_BEEN_CUSTOMERS_OTP_SUCCESS_CONFIRMATION_2012,
                    isUniqueEvent = false,
                    jsonBodyContext = viewModel.userData?.toJson() ?: ""
                )
                // Clearing the flag after logging means later successes skip the event.
                viewModel.dataStorePreferences.isAdjustSingUpAlreadyCustomerOTPEventRegister(false)
            }
        }
        // The route is the base route followed by the encoded user_data and id_brand parameters,
        // and the sign-up screen route is passed as popUpTo.
        viewModel.popAndNavigateTo(
            route = "${Screen.RegisteredUserPassword.baseRoute}${
                getNavParam(
                    "user_data",
                    encodeData(viewModel.userData)
                )
            }${getNavParam("id_brand", viewModel.idBrand)}",
            popUpTo = Screen.SignUpScreen.route
        )
    }
}
