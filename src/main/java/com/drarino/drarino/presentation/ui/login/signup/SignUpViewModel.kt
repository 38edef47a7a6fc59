/*
 * A four-step sign-up whose step lives in UIState.step. onStart takes the route arguments,
 * OnNextStep and OnPreviousStep move between steps, and passing the last step opens the completed
 * screen. The registration record is kept both in userData and in the state, and
 * callMutationUpdateUserRegisterUseCase saves it on IO. nextStep lets that save skip steps
 * forward.
 */
package com.drarino.drarino.presentation.ui.login.signup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.security.MutationUpdateUserRegisterUseCase
import com.drarino.domain.interaction.security.QueryCountryContactUseCase
import com.drarino.domain.model.security.UserData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The sign-up host: which step is shown (personal data, OTP, password, identity verification),
 * the user's registration record the steps fill in, and its update on the backend between steps.
 */
@HiltViewModel
class SignUpViewModel @Inject constructor(
    val mutationUpdateUserRegisterUseCase: MutationUpdateUserRegisterUseCase,
    val queryCountryContactUseCase: QueryCountryContactUseCase,
    val dataStorePreferences: DataStorePreferences,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * step holds one of the companion's step constants. userData is the copy that step screens
     * read.
     */
    data class UIState(
        val step: Int = PERSONAL_DATA,
        val isLoading: Boolean = false,
        val userData: UserData? = null,
        val emailExists: Boolean = false,
        val phoneVerified: Boolean = false,
        val whatsAppLink: String = "",
    )

    sealed class UIEvent {
        data class OnCheckIfEmailExists(val userData: UserData?) : UIEvent()
        data class OnLoadingValueChange(val state: Boolean) : UIEvent()
        data class OnUseDataValueChange(val data: UserData?) : UIEvent()
        data object OnNextStep : UIEvent()
        data object OnPreviousStep : UIEvent()
        data object OnPhoneVerified : UIEvent()
        data class OnFailureWithDialog(val isFromInternet: Boolean, val parameters: DialogParameters) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /**
     * Kept alongside uiState.userData; OnUseDataValueChange updates both.
     */
    var userData: UserData? = null
    var idBrand: Int? = null
    /** The step the backend's currentStep names; [UIEvent.OnNextStep] moves to it when it lies ahead. */
    var nextStep: Int = PERSONAL_DATA
    /**
     * The step being left on the last forward move, or the starting step after a reset.
     */
    var previousStep: Int = PERSONAL_DATA

    /** Called by the screen with its navigation arguments; a restart shows [step] again. */
    fun onStart(step: Int, brand: Int?, reset: Boolean) {
        idBrand = brand
        // Without reset the step on screen stays, and only the brand is taken.
        if (reset) {
            previousStep = step
            uiState = uiState.copy(step = step)
        }
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnCheckIfEmailExists -> uiState = uiState.copy(emailExists = event.userData?.email != null)
            is UIEvent.OnLoadingValueChange -> uiState = uiState.copy(isLoading = event.state)
            is UIEvent.OnUseDataValueChange -> {
                // A null payload keeps the record already held.
                userData = event.data ?: userData
                uiState = uiState.copy(userData = userData)
            }
            UIEvent.OnNextStep -> onNextStep()
            UIEvent.OnPhoneVerified -> uiState = uiState.copy(phoneVerified = true)
            // Going back stops at personal data and does not restore previousStep.
            UIEvent.OnPreviousStep -> if (uiState.step > PERSONAL_DATA) uiState = uiState.copy(step = uiState.step - 1)
            is UIEvent.OnFailureWithDialog -> onFailureWithDialog(event.isFromInternet, event.parameters)
        }
    }

    private fun onNextStep() {
        val current = uiState.step
        previousStep = current
        // From step 1, a nextStep of 3 jumps to 3, while a nextStep of 0 or 1 just goes to 2.
        val step = if (nextStep > current) nextStep else current + 1
        // Beyond the last step the completed screen opens and the step on screen is left as it
        // was: step 3 plus one is 4, which is past 3.
        if (step > ID_VERIFICATION) {
            navigateTo(Screen.SignUpCompleted.route)
        } else {
            uiState = uiState.copy(step = step)
        }
    }

    /** Saves the record on the backend, whose currentStep says where the flow goes next. */
    fun callMutationUpdateUserRegisterUseCase() {
        viewModelScope.launch(Dispatchers.IO) {
            SignUpViewModelCallMutationUpdateUserRegisterUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@SignUpViewModel, true, this@SignUpViewModel
            ).invoke(this)
        }
    }

    fun getContactInfo(brand: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SignUpViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
                this@SignUpViewModel, true, this@SignUpViewModel, brand
            ).invoke(this)
        }
    }

    fun onGetWhatsAppLink() {
        viewModelScope.launch(Dispatchers.IO) {
            SignUpViewModelOnGetWhatsAppLinkInlinedExecuteUseCaseDefaultClosure(
                this@SignUpViewModel, true, this@SignUpViewModel
            ).invoke(this)
        }
    }

    fun setWhatsAppLink(link: String) {
        // The state updates at once for the UI, and the link is stored on IO afterwards.
        uiState = uiState.copy(whatsAppLink = link)
        viewModelScope.launch(Dispatchers.IO) { dataStorePreferences.setWhatsAppLink(link) }
    }

    companion object {
        /**
         * The step order follows these values: moves add or subtract one, and ID_VERIFICATION must
         * stay last, since the screen counts it plus one as the total.
         */
        const val PERSONAL_DATA = 0
        const val OTP = 1
        const val PASSWORD = 2
        const val ID_VERIFICATION = 3
    }
}
