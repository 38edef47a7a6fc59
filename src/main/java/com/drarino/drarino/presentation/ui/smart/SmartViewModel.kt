/*
 * Holds the state of the smart-account opening form and drives its requests. onStart reads the
 * user from preferences once and builds accountSmartData. It then fetches the step of an existing
 * application when the route's idGlobalRequest is non-zero, and otherwise starts a new one. The
 * step list depends on the brand: CR_STEPS for Costa Rica, SV_STEPS for everything else, and step
 * names received are checked against it. onContinue stamps the current step into the data and
 * sends it, flagging the last step. OnNextStep advances currentStep, and
 * navigateToIxsafenOrEvicertia leaves with the request's ids in the route.
 */
package com.drarino.drarino.presentation.ui.smart

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.Brand
import com.drarino.data.util.catalog.SmartSteps
import com.drarino.domain.interaction.smartaccount.MutationGlobalRequestUseCase
import com.drarino.domain.interaction.smartaccount.MutationInitialRequestUseCase
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCase
import com.drarino.domain.interaction.smartaccount.QueryStepByStepUseCase
import com.drarino.domain.interaction.smartaccount.QueryValidateUserExistsUseCase
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.StepByStep
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Opening a smart account: the application (global request) is started, each step's data is
 * saved into it, and the last step saves the account and goes on to the identity verification.
 */
@HiltViewModel
class SmartViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val dataStorePreferences: DataStorePreferences,
    val mutationGlobalRequestUseCase: MutationGlobalRequestUseCase,
    val mutationInitialRequestUseCase: MutationInitialRequestUseCase,
    val mutationSaveSmartAccount: MutationSaveSmartAccountUseCase,
    val queryStepByStepUseCase: QueryStepByStepUseCase,
    val queryValidateUserExistsUseCase: QueryValidateUserExistsUseCase,
) : BaseViewModel() {

    /**
     * currentStep stays empty until a fetched or initial step is set, which the screen reads as
     * index -1. stepsSaved counts OnNextStep events, including one that leaves the last step
     * unchanged.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val currentStep: String = "",
        val identification: String = "",
        val isError: Boolean = false,
        val errorTitle: String? = null,
        val errorText: String? = null,
        val httpError: String? = null,
        val hasNoNetworkAccess: Boolean = false,
        val errorDialogInformation: String? = null,
        val shouldShowAccountInfoDialog: Boolean = false,
        val dialogLabelsTitleArgs: List<String>? = null,
        @StringRes val dialogLabelsTitle: Int? = null,
        val dialogLabelsDescriptionArgs: List<String>? = null,
        @StringRes val dialogLabelsDescription: Int? = null,
        @StringRes val dialogLabelsPositive: Int? = null,
        val stepsSaved: Int = 0,
    )

    sealed class UIEvent {
        data class OnLoadingValueChange(val isLoading: Boolean) : UIEvent()
        data object OnNextStep : UIEvent()
        data class OnFailureWithDialog(
            val shouldShowGenericAlert: Boolean,
            val parameters: DialogParameters,
        ) : UIEvent()
        data object OnDismissDialog : UIEvent()
    }

    /**
     * Backed by Compose state, and only ever replaced with copies, so each assignment recomposes
     * the screens that read it.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * Null until onStart's main-thread block builds it. Before then, form edits and onContinue's
     * copy leave it null.
     */
    var accountSmartData: AccountSmartData? = null
    /**
     * Route arguments. An idGlobalRequest of 0 means there is no application yet, which sends
     * onStart down the new-application path.
     */
    var idGlobalRequest: Long = savedStateHandle.get<Long>("id_global_request") ?: 0L
    var idSysRequest: Long = savedStateHandle.get<Long>("id_user_request") ?: 0L
    val comingFromCrypto: Boolean = savedStateHandle.get<Boolean>("coming_from_crypto") ?: false
    /**
     * Filled from preferences by onStart; these stay empty until then.
     */
    var user: String = ""
    var idBrand: String = ""
    var identification: String = ""
    var email: String = ""
    var deviceId: String = ""
    private var isStarted = false

    /**
     * An empty or non-numeric brand becomes 0, so steps falls back to SV_STEPS unless 0 is the
     * Costa Rica id.
     */
    val idBrandAsInt: Int get() = idBrand.toIntOrNull() ?: 0

    /** The steps of the form for the user's brand, in order. */
    val steps: List<String>
        get() = if (idBrandAsInt == Brand.CostaRica.id) CR_STEPS else SV_STEPS

    /**
     * Reads the user and either resumes the application the route names (its step is fetched)
     * or starts a new one.
     */
    fun onStart() {
        // Once per view model: coming back to the screen keeps the application and what was entered.
        if (isStarted) return
        // Set before the coroutine is launched, so a second call also returns while the reads are
        // still pending.
        isStarted = true
        // Each first() takes the current value of a preference flow; the reads run one after
        // another.
        executeCoroutineProcess {
            user = preferences.userName.first()
            idBrand = preferences.idBrand.first()
            identification = preferences.identification.first()
            email = preferences.userEmail.first()
            deviceId = preferences.deviceId.first()
            val pkUser = preferences.pkUser.first()
            // State and the next request are started back on Dispatchers.Main once every value
            // above is read, so accountSmartData already carries pkUser when either request runs.
            withContext(Dispatchers.Main) {
                accountSmartData = AccountSmartData(
                    pkUser = pkUser, user = user, idBrand = idBrandAsInt, idGlobalRequest = idGlobalRequest
                )
                uiState = uiState.copy(identification = identification)
                if (idGlobalRequest != 0L) callQueryStepByStepUseCase() else callMutationInitialRequestUseCase()
            }
        }
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoadingValueChange -> uiState = uiState.copy(isLoading = event.isLoading)
            is UIEvent.OnNextStep -> {
                // The next name comes from the current index. SV at "Two" gives index 2 and next
                // "Three". At "Four" (index 4), getOrNull(5) is null, so the step stays "Four".
                // With an empty step, index -1 gives the first step.
                val index = steps.indexOf(uiState.currentStep)
                val next = steps.getOrNull(index + 1) ?: uiState.currentStep
                uiState = uiState.copy(currentStep = modifyCurrentStepIfRequired(next), stepsSaved = uiState.stepsSaved + 1)
            }
            is UIEvent.OnFailureWithDialog -> {
                // Loading is cleared before the failure dialog is raised.
                uiState = uiState.copy(isLoading = false)
                onFailureWithDialog(event.shouldShowGenericAlert, event.parameters)
            }
            is UIEvent.OnDismissDialog -> uiState = uiState.copy(
                isError = false, hasNoNetworkAccess = false, shouldShowAccountInfoDialog = false
            )
        }
    }

    /**
     * Keeps the field used for requests and the displayed value in step.
     */
    fun onIdentificationChange(identification: String) {
        this.identification = identification
        uiState = uiState.copy(identification = identification)
    }

    /** A step the brand's form does not have falls back to its first step. */
    fun modifyCurrentStepIfRequired(step: String): String = if (step in steps) step else steps.first()

    /** The application was found: the form opens at the step it was left at. */
    fun navigateToScreenOnStepFetched(stepByStep: StepByStep) {
        // A null step becomes "", which is in neither list, so the form opens at the first step.
        // For CR, "Paso_2" opens at index 2.
        uiState = uiState.copy(currentStep = modifyCurrentStepIfRequired(stepByStep.currentStep.orEmpty()))
    }

    /** The account is saved: on to the identity verification of the request. */
    fun navigateToIxsafenOrEvicertia() {
        // The route is baseRoute/brand/pkUser/idSysRequest/idGlobalRequest/comingFromCrypto. For
        // example, brand 1, pkUser 100, ids 5 and 9, not from crypto gives ".../1/100/5/9/false".
        // A missing accountSmartData puts "0" in the pkUser place.
        uiState = uiState.copy(isLoading = false)
        navigateTo(
            Screen.SmartIxsafenScreen.baseRoute + "/" + idBrandAsInt + "/" + (accountSmartData?.pkUser ?: "0") +
                "/" + idSysRequest + "/" + idGlobalRequest + "/" + comingFromCrypto
        )
    }

    /** Saves the current step's data; on the last step the account is saved too. */
    fun onContinue() {
        // The step is stamped into the data before sending, so the request carries which step it
        // saves. isLastStep compares with steps.last(): "Four" for SV, "Paso_3" for CR.
        accountSmartData = accountSmartData?.copy(currentStep = uiState.currentStep)
        callMutationGlobalRequestUseCase(isLastStep = uiState.currentStep == steps.last())
    }

    /**
     * Each call method runs a closure object inside executeCoroutineProcess, handing it this view
     * model and, for most, the flag true. The request and what follows it happen in that closure.
     */
    fun callMutationInitialRequestUseCase() = executeCoroutineProcess {
        SmartViewModelCallMutationInitialRequestUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartViewModel, true, this@SmartViewModel
        ).invoke(this)
    }

    /**
     * Unlike the others, this closure receives isLastStep from onContinue instead of the flag
     * true.
     */
    fun callMutationGlobalRequestUseCase(isLastStep: Boolean) = executeCoroutineProcess {
        SmartViewModelCallMutationGlobalRequestUseCaseInlinedExecuteUseCaseClosure(
            this@SmartViewModel, this@SmartViewModel, isLastStep
        ).invoke(this)
    }

    fun callMutationSaveSmartAccount() = executeCoroutineProcess {
        SmartViewModelCallMutationSaveSmartAccountInlinedExecuteUseCaseDefaultClosure(
            this@SmartViewModel, true, this@SmartViewModel
        ).invoke(this)
    }

    fun callQueryStepByStepUseCase() = executeCoroutineProcess {
        SmartViewModelCallQueryStepByStepUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartViewModel, true, this@SmartViewModel
        ).invoke(this)
    }

    fun callQueryValidateUserExistsUseCase() = executeCoroutineProcess {
        SmartViewModelCallQueryValidateUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartViewModel, true, this@SmartViewModel
        ).invoke(this)
    }

    /** The first time each step is done is told to Adjust; its flag is cleared here. */
    fun trackAdjustEvents() {
        // CR's first step, "Paso_0", has no tracking closure, so nothing is launched for it; every
        // SV step has one.
        val step = uiState.currentStep
        val reset: (suspend () -> Unit)? = if (idBrandAsInt == Brand.CostaRica.id) {
            when (step) {
                CR_STEPS[1] -> SmartViewModelTrackCrAdjustOriginationEventsClosure1x1(this)
                CR_STEPS[2] -> SmartViewModelTrackCrAdjustOriginationEventsClosure1x2(this)
                CR_STEPS[3] -> SmartViewModelTrackCrAdjustOriginationEventsClosure1x3(this)
                else -> null
            }
        } else {
            when (step) {
                SV_STEPS[0] -> SmartViewModelTrackSvAdjustOriginationEventsClosure1x1(this)
                SV_STEPS[1] -> SmartViewModelTrackSvAdjustOriginationEventsClosure1x2(this)
                SV_STEPS[2] -> SmartViewModelTrackSvAdjustOriginationEventsClosure1x3(this)
                SV_STEPS[3] -> SmartViewModelTrackSvAdjustOriginationEventsClosure1x4(this)
                SV_STEPS[4] -> SmartViewModelTrackSvAdjustOriginationEventsClosure1x5(this)
                else -> null
            }
        }
        // Only a matched step launches work; the chosen closure is run by a further closure inside
        // executeCoroutineProcess.
        reset?.let { executeCoroutineProcess { SmartViewModelTrackAdjustEventClosure(it).invoke(this) } }
    }

    /**
     * These names are compared with step names received through modifyCurrentStepIfRequired, so
     * they must match exactly; an unknown name sends the form back to its first step.
     */
    companion object {
        /** CR: document, living address, source of income, PEP declaration. */
        val CR_STEPS = listOf("Paso_0", "Paso_1", "Paso_2", "Paso_3")

        /** SV: personal data, home, income, beneficiaries, PEP declaration. */
        val SV_STEPS = listOf(SmartSteps.Zero.name, "One", "Two", "Three", "Four")
    }
}
