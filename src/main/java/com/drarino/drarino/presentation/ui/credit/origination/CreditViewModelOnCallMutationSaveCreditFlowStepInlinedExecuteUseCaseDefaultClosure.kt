/*
 * Saves the current credit flow step through creditModel's mutationSaveCreditFlowStepUseCase and
 * hands each emitted result to CreditViewModelOnCallMutationSaveCreditFlowStepClosure1x1. When
 * model.shouldObserveToken is set, an empty stored auth token ends the call after navigating to
 * sign-in, so no save is sent. The checkConnection flag decides whether network access is checked
 * before the request; without access the call returns with no request and no state change. Both
 * branches build identical arguments from creditModel's fields.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.data.util.catalog.CreditStep
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class CreditViewModelOnCallMutationSaveCreditFlowStepInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val creditModel: CreditViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The token is read only when this flag is set; otherwise the save proceeds without any
        // token check.
        if (model.shouldObserveToken) {
            // No auth token left: send the user back to sign-in.
            if (model.preferences.authToken.first().isEmpty()) {
                // Navigation is switched to the Main dispatcher, then the early return skips
                // building and collecting the flow.
                withContext(Dispatchers.Main) {
                    model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // When checkConnection is false the request is built without asking connectivity.
        val flow = if (!checkConnection) {
            with(creditModel) {
                mutationSaveCreditFlowStepUseCase(
                    user = email,
                    idBrand = idBrand.toInt(),
                    infoQuestion = saveCreditStepsHelper.creditFlowData.filter {
                        // Only entries with a non-null, non-zero question id are sent; for ids
                        // null, 0 and 7, only the entry with 7 remains.
                        it.idQuestionRequestCredit != null && it.idQuestionRequestCredit != 0
                    },
                    idLogUserRequest = idUserRequest,
                    idUser = pkUser.toInt(),
                    currentStep = CreditStep.Search.getNameById(nextStep)
                )
            }
        } else {
            // Offline, the method returns silently: no loading flag is set and no error dialog is
            // shown.
            if (model.connectivity.hasNetworkAccess()) {
                with(creditModel) {
                    mutationSaveCreditFlowStepUseCase(
                        user = email,
                        idBrand = idBrand.toInt(),
                        infoQuestion = saveCreditStepsHelper.creditFlowData.filter {
                            it.idQuestionRequestCredit != null && it.idQuestionRequestCredit != 0
                        },
                        idLogUserRequest = idUserRequest,
                        idUser = pkUser.toInt(),
                        currentStep = CreditStep.Search.getNameById(nextStep)
                    )
                }
            } else return
        }

        // collectLatest suspends until the flow completes and cancels an unfinished handler call
        // when a newer value arrives.
        flow.collectLatest(CreditViewModelOnCallMutationSaveCreditFlowStepClosure1x1(creditModel))
    }
}
