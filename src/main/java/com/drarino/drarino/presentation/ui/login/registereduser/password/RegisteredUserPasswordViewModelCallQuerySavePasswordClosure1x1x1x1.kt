/*
 * Registers the already-customer create-password signup event only while a stored flag is set. It
 * reads the flag's current value and, when it is true, registers the event and then clears the
 * flag.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import com.drarino.shared.util.catalog.AdjustEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class RegisteredUserPasswordViewModelCallQuerySavePasswordClosure1x1x1x1(
    private val viewModel: RegisteredUserPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        if (viewModel.dataStorePreferences.isAdjustSingUpAlreadyCustomerPasswordEventRegister().first()) {

            viewModel.registerAdjustEvent(
                eventType = AdjustEventType.SIGNUP_ALREADY_BEEN_CUSTOMERS_CREATE_PASSWORD_2015,
                null,
                false
            )

            // Clearing after registering means later calls skip the event until the flag is set
            // again.
            viewModel.dataStorePreferences.isAdjustSingUpAlreadyCustomerPasswordEventRegister(false)
        }
    }
}
