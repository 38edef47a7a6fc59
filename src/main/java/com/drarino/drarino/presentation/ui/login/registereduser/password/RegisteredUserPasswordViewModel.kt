package com.drarino.drarino.presentation.ui.login.registereduser.password

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.core.Amplify
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCase
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.PasswordValidationHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A registered user's password: checked against the brand's structure and its confirmation, saved
 * with the backend, then the user is signed up with Amplify Auth.
 */
@HiltViewModel
class RegisteredUserPasswordViewModel @Inject constructor(
    val queryValidationSecurityUseCase: QueryValidationSecurityUseCase,
    val passwordValidationHelper: PasswordValidationHelper,
    val dataStorePreferences: DataStorePreferences,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(shouldObserveToken = false) {

    data class UIState(
        val password: String = "",
        val confirmPassword: String = "",
        val loading: Boolean = false,
        val passwordError: Boolean = false,
        val confirmError: Boolean = false,
        val dialogParameters: DialogParameters = DialogParameters(),
    )

    sealed class UIEvent {
        data class OnPasswordChange(val value: String) : UIEvent()
        data class OnConfirmPasswordChange(val value: String) : UIEvent()
        data object OnContinue : UIEvent()
        data object OnCloseDialog : UIEvent()
        data class OnCallCognitoSignUp(
            val email: String,
            val firstName: String,
            val secondName: String,
            val firstLastName: String,
            val phoneNumber: String,
            val identification: String,
            val pkUser: String,
            val userStatus: String,
            val idBrand: Int,
            val onError: (DialogParameters) -> Unit,
        ) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    val userData: UserData = savedStateHandle.get<UserData>("user_data") ?: UserData()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: Brand.Default.id

    init {
        viewModelScope.launch(Dispatchers.IO) {
            RegisteredUserPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure(
                this@RegisteredUserPasswordViewModel, false, this@RegisteredUserPasswordViewModel
            ).invoke(this)
        }
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnPasswordChange -> uiState = uiState.copy(password = event.value, passwordError = false)
            is UIEvent.OnConfirmPasswordChange -> uiState = uiState.copy(confirmPassword = event.value, confirmError = false)
            UIEvent.OnContinue -> onContinue()
            UIEvent.OnCloseDialog -> uiState = uiState.copy(dialogParameters = DialogParameters())
            is UIEvent.OnCallCognitoSignUp -> callCognitoSignUp(event)
        }
    }

    private fun onContinue() {
        val structureWrong = !passwordValidationHelper.isValid(uiState.password)
        val confirmWrong = uiState.password != uiState.confirmPassword
        uiState = uiState.copy(passwordError = structureWrong, confirmError = confirmWrong)
        if (structureWrong || confirmWrong) return
        viewModelScope.launch(Dispatchers.IO) {
            RegisteredUserPasswordViewModelCallQuerySavePasswordInlinedExecuteUseCaseDefaultClosure(
                this@RegisteredUserPasswordViewModel, true, this@RegisteredUserPasswordViewModel
            ).invoke(this)
        }
    }

    /** Creates the user's Amplify account with the saved password and the user's data as attributes. */
    private fun callCognitoSignUp(event: UIEvent.OnCallCognitoSignUp) {
        val options = AuthSignUpOptions.builder()
            .userAttributes(
                listOf(
                    AuthUserAttribute(AuthUserAttributeKey.email(), event.email),
                    AuthUserAttribute(AuthUserAttributeKey.name(), event.firstName),
                    AuthUserAttribute(AuthUserAttributeKey.middleName(), event.secondName),
                    AuthUserAttribute(AuthUserAttributeKey.familyName(), event.firstLastName),
                    AuthUserAttribute(AuthUserAttributeKey.phoneNumber(), "+${event.phoneNumber}"),
                    AuthUserAttribute(AuthUserAttributeKey.custom("custom:Identification"), event.identification),
                    AuthUserAttribute(AuthUserAttributeKey.custom("custom:PkUser"), event.pkUser),
                    AuthUserAttribute(AuthUserAttributeKey.custom("custom:UserStatus"), event.userStatus),
                    AuthUserAttribute(AuthUserAttributeKey.custom("custom:IdBrand"), event.idBrand.toString()),
                )
            )
            .build()
        Amplify.Auth.signUp(
            event.email,
            uiState.password,
            options,
            {
                viewModelScope.launch(Dispatchers.Main) {
                    uiState = uiState.copy(loading = false)
                    popAndNavigateTo(Screen.SignUpCompleted.route, Screen.SignInScreen.route)
                }
            },
            { error ->
                viewModelScope.launch(Dispatchers.Main) {
                    event.onError(
                        DialogParameters(
                            title = R.string.registered_user_password_sign_up_error,
                            message = error.message.orEmpty(),
                            showDialog = mutableStateOf(true),
                        )
                    )
                }
            }
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun registerAdjustEvent(eventType: AdjustEventType, jsonBodyContext: String?, isUniqueEvent: Boolean) = Unit
}
