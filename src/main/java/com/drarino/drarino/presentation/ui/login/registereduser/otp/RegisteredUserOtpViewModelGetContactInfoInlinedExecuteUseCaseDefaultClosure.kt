/*
 * Runs the contact-info lookup as a suspend block that receives a CoroutineScope, which it does
 * not use. When the base model observes the token and the stored token is empty, it runs
 * RegisteredUserOtpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure1x1 on the main
 * dispatcher and returns without querying. Otherwise, checkConnection decides whether the query
 * always runs or runs only with network access. The query's flow goes to ContactInfoCollector.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.otp

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class RegisteredUserOtpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: RegisteredUserOtpViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            val token =
                model.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    RegisteredUserOtpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(model)
                )
                return
            }
        }
        if (!this.checkConnection) {
            loadContactInfo()
        } else if (this@RegisteredUserOtpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure.model.connectivity.hasNetworkAccess()) {
            loadContactInfo()
        }
    }

    private suspend fun loadContactInfo() {
        return this.viewModel.queryCountryContactUseCase(
            this.viewModel.userData?.email ?: "",
            this.viewModel.idBrand
        ).collectLatest(ContactInfoCollector(this.viewModel)::invoke)
    }
}
