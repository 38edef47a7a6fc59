/*
 * Sends the save-credit-flow-step request from a coroutine after two guards. A missing auth token
 * redirects to sign-in, and an optional offline check stops the request quietly. Otherwise the use
 * case flow is collected, and each emission goes to the step handler with the view model.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.data.util.catalog.CreditStep
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored auth token the user is sent back to sign in.
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            // Navigation runs on the main dispatcher, and the early return keeps the save request
            // from being sent.
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }

        // When this check is on and the device is offline, nothing happens, not even a loading
        // state.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // collectLatest cancels handling of an older emission when a newer one arrives.
        viewModel.invokeSaveCreditFlowStep()
            .collectLatest(NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepClosure1x1(viewModel))
    }
}

/**
 * Null profile fields are sent as an empty user or zero ids instead of failing the call.
 */
private suspend fun NonPreApprovedViewModel.invokeSaveCreditFlowStep() =
    mutationSaveCreditFlowStepUseCase
        .invoke(
            user = email ?: "",
            idBrand = idBrand ?: 0,
            infoQuestion = saveCreditStepsHelper.getCreditFlowData(),
            idLogUserRequest = idUserRequest ?: 0,
            idUser = pkUser ?: 0,
            currentStep = CreditStep.Search.getNameById(0)
        )
