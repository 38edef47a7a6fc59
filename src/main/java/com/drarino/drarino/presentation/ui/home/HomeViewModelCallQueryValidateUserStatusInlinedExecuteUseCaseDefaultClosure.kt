/*
 * Runs the validate-user-status request for HomeViewModel, but only after two checks pass. If the
 * base view model observes the token and the stored auth token is empty, it runs a closure on the
 * main thread and stops. If checkConnection is set and there is no network access, it stops
 * without notice. Otherwise it collects the use case's flow with collectLatest, so a newer
 * emission cancels the handling of the one before it.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeViewModelCallQueryValidateUserStatusInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
    private val pkUser: Int,
    private val identification: String,
    private val email: String,
    private val idBrand: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the token stored now, so this check does not wait for later
            // changes.
            if (baseViewModel.preferences.authToken.first().isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    HomeViewModelCallQueryValidateUserStatusInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }

        if (checkConnection) {
            // Without network access the request is silently skipped
            if (!baseViewModel.connectivity.hasNetworkAccess()) {
                return
            }
        }

        homeViewModel.queryValidateUserStatusUseCase(pkUser, identification, email, idBrand).collectLatest(
            HomeViewModelCallQueryValidateUserStatusClosure1x1(homeViewModel, email, identification, idBrand, pkUser)
        )
    }
}
