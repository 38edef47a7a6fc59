/*
 * Runs the payment-points query as a suspend block and passes every emitted result to
 * handlePaymentPointsResult. An empty stored token, when tokens are observed, runs a main-thread
 * block and ends early; with checkConnection set, no network access also ends early before the
 * query.
 */
package com.drarino.drarino.presentation.ui.credit.payment.points

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class PaymentPointsViewModelOnGetPaymentPointsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val vm: PaymentPointsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() waits for one emission of the token flow and reads only that value.
            val token = baseViewModel.preferences.authToken.first()
            // Without a token the use case is not run
            if (token.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    PaymentPointsViewModelOnGetPaymentPointsInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }

        if (checkConnection) {

            if (!baseViewModel.connectivity.hasNetworkAccess()) return

            // collectLatest cancels handling of an older result once a newer one arrives; a null
            // idBrand is queried as 0.
            vm.queryGetPaymentPointsUseCase(vm.idBrand ?: 0).collectLatest { result ->
                handlePaymentPointsResult(vm, result)
            }
            return
        }

        vm.queryGetPaymentPointsUseCase(vm.idBrand ?: 0).collectLatest { result ->
            handlePaymentPointsResult(vm, result)
        }
    }
}
