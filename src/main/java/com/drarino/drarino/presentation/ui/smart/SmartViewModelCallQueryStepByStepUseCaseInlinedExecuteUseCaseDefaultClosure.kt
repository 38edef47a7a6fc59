/*
 * Runs the step-by-step query for the view model's current global request and passes every emitted
 * result to SmartViewModelCallQueryStepByStepUseCaseClosure1x1. If the base view model observes
 * the token, an empty stored token sends the user back to sign-in and stops here. When
 * checkConnection is false, the network check is skipped. In every path, an idGlobalRequest of 0
 * means no query runs.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

@Suppress("kotlin:S1192", "unused", "MagicNumber")
class SmartViewModelCallQueryStepByStepUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token flow emits once, then reads only that single value.
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        if (!checkConnection) {
            return if (viewModel.idGlobalRequest != 0L) {
                // With collectLatest, a newer result cancels handling of the previous one. A
                // missing accountSmartData gives an empty token and brand 0.
                viewModel.queryStepByStepUseCase.invoke(
                    token = viewModel.accountSmartData?.user ?: "",
                    idBrand = viewModel.accountSmartData?.idBrand ?: 0,
                    idGlobalRequest = viewModel.idGlobalRequest
                ).collectLatest(SmartViewModelCallQueryStepByStepUseCaseClosure1x1(viewModel))
            } else {
                Unit
            }
        }
        // An offline device returns here before idGlobalRequest is even read.
        if (!baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }
        if (viewModel.idGlobalRequest == 0L) {
            return
        }
        return viewModel.queryStepByStepUseCase.invoke(
            token = viewModel.accountSmartData?.user ?: "",
            idBrand = viewModel.accountSmartData?.idBrand ?: 0,
            idGlobalRequest = viewModel.idGlobalRequest
        ).collectLatest(SmartViewModelCallQueryStepByStepUseCaseClosure1x1(viewModel))
    }
}
