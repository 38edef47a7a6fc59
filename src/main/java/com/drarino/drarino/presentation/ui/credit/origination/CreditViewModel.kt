package com.drarino.drarino.presentation.ui.credit.origination

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCase
import com.drarino.domain.interaction.credit.MutationSaveCreditOperationUseCase
import com.drarino.domain.interaction.credit.QueryEconomicActivityUseCase
import com.drarino.domain.interaction.credit.QueryScreenConfigUseCase
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCase
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.credit.origination.util.CreditSubscriptionManager
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Applying for a credit: loads the steps the flow asks for, shows one at a time, saves each step
 * with the answers gathered, and at the last one saves the credit operation. A cross-selling
 * operation then goes to sign its contract; otherwise the result is shown.
 */
@HiltViewModel
class CreditViewModel @Inject constructor(
    val queryScreenConfigUseCase: QueryScreenConfigUseCase,
    val queryEconomicActivityUseCase: QueryEconomicActivityUseCase,
    val mutationSaveCreditFlowStepUseCase: MutationSaveCreditFlowStepUseCase,
    val mutationSaveCreditOperationUseCase: MutationSaveCreditOperationUseCase,
    val creditSubscriptionManager: CreditSubscriptionManager,
    val queryValidateUserStatusUseCase: QueryValidateUserStatusUseCase,
) : BaseViewModel() {

    var uiState by mutableStateOf(CreditUiState())

    var pkUser: String = ""
    var email: String = ""
    /**
     * The same fallback brand that start uses when none is stored.
     */
    var idBrand: String = "1"
    var idUserRequest: Int = 0
    var identification: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var crosseling: Boolean = false
    var statusEvicertia: String = ""
    var idPrint: Long = 0L

    /** The step the next save records as reached. */
    var nextStep: Int = 0

    /** The answers of every step, saved with each flow step. */
    val saveCreditStepsHelper = SaveCreditStepsHelper()

    /** The economic activity question; its pkCatalog is the saved answer, cleared once applied. */
    var economicActivity: CreditCatalog? = null
    var economicActivityList: List<CreditCatalogOption?>? = null

    sealed class UIEvent {
        data object OnNavigateToHome : UIEvent()
        data class OnUpdateScreenConfigData(val data: List<CreditCatalog>?) : UIEvent()
        data class OnEconomicActivityValueChange(val option: CreditCatalogOption?) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnDismissDialog : UIEvent()
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnNavigateToHome -> {
                // Dialogs are closed first. CreditScreen is popped on the way home, so going back
                // doesn't return to the flow.
                onUIEvent(UIEvent.OnDismissDialog)
                popAndNavigateTo(Screen.HomeScreen.route, Screen.CreditScreen.route)
            }
            is UIEvent.OnUpdateScreenConfigData -> {
                val steps = event.data.orEmpty()
                // Only lastStep is clamped into the new list: 7 with 5 steps becomes 4, and an
                // empty list gives 0. currentStep is left as it is.
                uiState = uiState.copy(steps = steps, lastStep = uiState.lastStep.coerceIn(0, maxOf(steps.lastIndex, 0)))
            }
            is UIEvent.OnEconomicActivityValueChange -> {
                uiState = uiState.copy(economicActivityOption = event.option)
                // The answer is stored against the economic activity question as soon as it is
                // chosen, not on continue.
                saveCreditStepsHelper.saveAnswer(economicActivity, event.option, email)
            }
            UIEvent.OnContinueClick -> onStepCompleted()
            // showDialog is switched off in place on the same DialogParameters objects. The copy
            // also clears alertResultVisible.
            UIEvent.OnDismissDialog -> uiState = uiState.copy(
                defaultErrorDialogParams = uiState.defaultErrorDialogParams.also { it.showDialog.value = false },
                dialogParameters = uiState.dialogParameters.also { it.showDialog.value = false },
                isDialogDisplay = uiState.isDialogDisplay.also { it.showDialog.value = false },
                alertResultVisible = false,
            )
        }
    }

    /** Takes the user's values from what sign-in stored and the user's credit request, and loads the steps. */
    fun start() = executeCoroutineProcess {
        // first takes the value stored at this moment. Later changes are not followed.
        pkUser = preferences.pkUser.first()
        email = preferences.userEmail.first()
        idBrand = preferences.idBrand.first().ifEmpty { "1" }
        identification = preferences.identification.first()
        firstName = preferences.userName.first()
        // Requires pkUser and idBrand to be numeric.
        val status = queryValidateUserStatusUseCase(pkUser.toInt(), identification, email, idBrand.toInt())
            .first { it !is DrarinoResult.Loading }
        (status as? DrarinoResult.Success)?.data?.let { user ->
            lastName = user.infoUser.lastName.orEmpty()
            user.infoCredit.infoRequest?.let { request ->
                idUserRequest = request.idUserRequest
                // A null crosseling counts as not cross-selling.
                crosseling = request.crosseling ?: false
            }
        }
        queryCreditSteps()
    }

    fun queryCreditSteps() = executeCoroutineProcess {
        CreditViewModelQueryCreditStepsInlinedExecuteUseCaseDefaultClosure(this@CreditViewModel, true, this@CreditViewModel)
            .invoke(this)
    }

    fun onCallQueryEconomicActivity() = executeCoroutineProcess {
        CreditViewModelOnCallQueryEconomicActivityInlinedExecuteUseCaseDefaultClosure(
            this@CreditViewModel, true, this@CreditViewModel, pkUser, idUserRequest, email, idBrand.toInt(),
        ).invoke(this)
    }

    fun onCallMutationSaveCreditFlowStep() = executeCoroutineProcess {
        CreditViewModelOnCallMutationSaveCreditFlowStepInlinedExecuteUseCaseDefaultClosure(
            this@CreditViewModel, true, this@CreditViewModel,
        ).invoke(this)
    }

    fun onCallSaveCreditOperation(isCrosseling: Boolean) = executeCoroutineProcess {
        CreditViewModelOnCallSaveCreditOperationInlinedExecuteUseCaseDefaultClosure(
            this@CreditViewModel, true, this@CreditViewModel, isCrosseling,
        ).invoke(this)
    }

    suspend fun getAdjustEvent() = CreditViewModelGetAdjustEventClosure().invoke()

    /** Shows [step] of the flow, kept within the steps there are. */
    fun moveToStep(step: Int) {
        // Clamped into range: 9 with 4 steps becomes 3, and no steps gives 0.
        uiState = uiState.copy(currentStep = step.coerceIn(0, maxOf(uiState.steps.lastIndex, 0)))
        // The options are queried every time this step is shown, not just once.
        if (formKeyOf(uiState.currentStep) == ECONOMIC_ACTIVITY) onCallQueryEconomicActivity()
    }

    /** The current step is answered: it is saved with the step reached next. */
    fun onStepCompleted() {
        // Set before the save so that it records the step reached. For example, currentStep 2
        // records 3.
        nextStep = uiState.currentStep + 1
        onCallMutationSaveCreditFlowStep()
    }

    /** The step after the current one, or the result once there is none. */
    fun nextStep() {
        // With no steps, lastIndex is -1, so the result shows.
        if (uiState.currentStep < uiState.steps.lastIndex) moveToStep(uiState.currentStep + 1)
        else uiState = uiState.copy(isLoading = false, resultVisible = true)
    }

    /**
     * With no steps, lastIndex is -1, so any step counts as the last one.
     */
    fun isLastStep() = uiState.currentStep >= uiState.steps.lastIndex

    /** After a step is saved: at the last step the operation is saved, otherwise the next step shows. */
    fun saveCreditOfferNormalFlow() {
        // At the last step, saving the operation takes the place of moving on.
        if (isLastStep()) onCallSaveCreditOperation(false) else nextStep()
    }

    /** As [saveCreditOfferNormalFlow], the operation then going to sign its contract. */
    fun saveCreditOfferCrosselingFlow() {
        if (isLastStep()) onCallSaveCreditOperation(true) else nextStep()
    }

    /** The form key of [step] in the screen configuration. */
    fun formKeyOf(step: Int): String? = uiState.steps.getOrNull(step)?.let { it.formKey ?: it.applicationKey }

    /**
     * The subscription is stopped before the base class clears.
     */
    override fun onCleared() {
        creditSubscriptionManager.stop()
        super.onCleared()
    }

    /**
     * Compared exactly with the form keys of the steps in the screen configuration. A key that
     * differs falls to the plain continue button.
     */
    companion object {
        const val ECONOMIC_ACTIVITY = "actividadEconomica"
        const val EMPLOYMENT_SITUATION = "situacionLaboral"
        const val JOB_INFO = "informacionLaboral"
        const val MONTHLY_INCOME = "ingresoMensual"
        const val HOME_ADDRESS = "direccionDomicilio"
        const val IBAN_ACCOUNT = "cuentaIban"
        const val CROSSELING_ACCOUNT = "cuentaDesembolso"
        const val CROSSELING_BANK = "cuentaOtroBanco"
    }
}
