/*
 * start stores the user's keys and loads the employment situation question. Each option picked
 * updates uiState and is saved at once through the view model's own SaveCreditStepsHelper. When
 * enabled, OnContinueClick runs onCallMutationSaveCreditFlowStep. Remote work goes to closure
 * classes built with this view model. The screen's alerts are switched on only by
 * setSuccessAlertResult and setErrorAlertResult, which also end loading.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCase
import com.drarino.domain.interaction.credit.MutationSaveCreditOfferUseCase
import com.drarino.domain.interaction.credit.QueryEmploymentSituationUseCase
import com.drarino.domain.interaction.credit.QueryScreenConfigUseCase
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.domain.model.credit.ScreenConfig
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The offer of a user who is not pre-approved: asks the employment situation, saves it as the
 * flow's step and requests the offer, which the scoring approves (with its maximum amount) or rejects.
 */
@HiltViewModel
class NonPreApprovedViewModel @Inject constructor(
    val queryScreenConfigUseCase: QueryScreenConfigUseCase,
    val queryEmploymentSituationUseCase: QueryEmploymentSituationUseCase,
    val mutationSaveCreditFlowStepUseCase: MutationSaveCreditFlowStepUseCase,
    val mutationSaveCreditOfferUseCase: MutationSaveCreditOfferUseCase,
) : BaseViewModel() {

    var uiState by mutableStateOf(NonPreApprovedUiState())

    /**
     * These stay null until start runs. An answer picked before start is saved with an empty
     * email, through orEmpty.
     */
    var pkUser: Int? = null
    var email: String? = null
    var idBrand: Int? = null
    var idUserRequest: Int? = null

    /**
     * A separate instance from CreditViewModel.saveCreditStepsHelper, which the monthly income
     * step saves through.
     */
    val saveCreditStepsHelper = SaveCreditStepsHelper()

    /** The employment situation question; its pkCatalog is the saved answer. */
    var employmentSituation: CreditCatalog? = null
    var employmentSituationList: List<CreditCatalogOption?>? = null

    /** The analytics events sent, in order. */
    val loggedEvents = mutableListOf<AdjustEventType>()

    sealed class UIEvent {
        data class OnEmploymentSituationValueChanged(val option: CreditCatalogOption?) : UIEvent()
        data class OnUpdateScreenConfigData(val data: List<ScreenConfig>?) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnDismissDialog : UIEvent()
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnEmploymentSituationValueChanged -> {
                // Continue is enabled only for an option whose pkCatalog is neither null nor
                // empty; picking null turns it off.
                uiState = uiState.copy(
                    employmentSituationOption = event.option,
                    isContinueEnabled = event.option?.pkCatalog.isNullOrEmpty().not(),
                )
                // The answer is saved on every change, before continue is pressed, including a
                // null option.
                saveCreditStepsHelper.saveAnswer(employmentSituation, event.option, email.orEmpty())
            }
            is UIEvent.OnUpdateScreenConfigData -> uiState = uiState.copy(screenConfig = event.data)
            // Ignored while disabled. Only the flow-step save is started here.
            UIEvent.OnContinueClick -> if (uiState.isContinueEnabled) onCallMutationSaveCreditFlowStep()
            UIEvent.OnDismissDialog -> {
                // The dialog is hidden through its shared mutable showDialog. copy keeps the same
                // DialogParameters object in the new state.
                uiState.dialogParameters.showDialog.value = false
                uiState = uiState.copy(isSuccessAlertVisible = false, isErrorAlertVisible = false)
            }
        }
    }

    /** Keeps the user's values and loads the employment situation question. */
    fun start(pkUser: Int, email: String, idBrand: Int, idUserRequest: Int) {
        // Kept on the view model before the query starts, so later calls on this instance can read
        // them.
        this.pkUser = pkUser
        this.email = email
        this.idBrand = idBrand
        this.idUserRequest = idUserRequest
        onCallQueryEmploymentSituation(pkUser, email, idBrand, idUserRequest)
    }

    fun onCallQueryEmploymentSituation(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        NonPreApprovedViewModelOnCallQueryEmploymentSituationInlinedExecuteUseCaseDefaultClosure(
            this@NonPreApprovedViewModel, true, this@NonPreApprovedViewModel, pkUser, user, idBrand, idUserRequest,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    /**
     * queryCreditSteps and the two mutations take no user keys from their caller. The closure
     * classes get this view model (twice) and true, plus the offer keys for the offer save.
     */
    fun queryCreditSteps() = executeCoroutineProcess {
        NonPreApprovedViewModelQueryCreditStepsInlinedExecuteUseCaseDefaultClosure(
            this@NonPreApprovedViewModel, true, this@NonPreApprovedViewModel,
        ).invoke(this)
    }

    fun onCallMutationSaveCreditFlowStep() = executeCoroutineProcess {
        NonPreApprovedViewModelOnCallMutationSaveCreditFlowStepInlinedExecuteUseCaseDefaultClosure(
            this@NonPreApprovedViewModel, true, this@NonPreApprovedViewModel,
        ).invoke(this)
    }

    /**
     * Takes Long keys for pkUser and idUserRequest, unlike the Int values kept by start.
     */
    fun onCallMutationSaveCreditOffer(pkUser: Long, idUserRequest: Long, idBrand: Int) = executeCoroutineProcess {
        NonPreApprovedViewModelOnCallMutationSaveCreditOfferInlinedExecuteUseCaseDefaultClosure(
            this@NonPreApprovedViewModel, true, this@NonPreApprovedViewModel, pkUser, idUserRequest, idBrand,
        ).invoke(this)
    }

    suspend fun getAdjustEvent() = NonPreApprovedViewModelGetAdjustEventClosure().invoke()

    fun logEvents(event: AdjustEventType) {
        // Appends in call order. Duplicates are kept, and the list is never cleared here.
        loggedEvents += event
    }

    /** The offer is approved up to [maximumAmountLabel]. */
    fun setSuccessAlertResult(maximumAmountLabel: String) {
        // Loading ends in the same copy that shows the alert, so the screen never sees the alert
        // while still loading.
        uiState = uiState.copy(isLoading = false, isSuccessAlertVisible = true, maximumAmountLabel = maximumAmountLabel)
    }

    /** The scoring rejected the offer. */
    fun setErrorAlertResult() {
        uiState = uiState.copy(isLoading = false, isErrorAlertVisible = true)
    }
}
