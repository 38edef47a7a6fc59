/*
 * Keeps the whole add-account form in one immutable UiState that each UIEvent replaces with a
 * copy, and the screen redraws from it. Navigation arguments give the brand, the origin smart
 * account, the transfer type and the user. getAccountTypes and onContinueClick run their work as
 * closure objects inside executeCoroutineProcess. onFailure stops loading and raises an error
 * dialog with the server's message.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteSmartUseCase
import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCase
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.accountsmart.SmartAccountType
import com.drarino.domain.model.util.error.HttpError
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Adds a SAC account (another bank's account) as a destination of the smart account's transfers. */
@HiltViewModel
class SmartAddAccountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val querySmartAccountTypeUseCase: QuerySmartAccountTypeUseCase,
    val mutationUpdateFavoriteSmartUseCase: MutationUpdateFavoriteSmartUseCase,
) : BaseViewModel(loadDataWhenControllerInit = true) {

    data class UiState(
        val isLoading: Boolean = false,
        val typeList: List<SmartAccountType> = listOf(),
        val type: SmartAccountType? = null,
        val accountNumber: String = "",
        val accountNumberError: Boolean = false,
        val fullName: String = "",
        val email: String = "",
        val emailError: Boolean = false,
        val isFavorite: Boolean = false,
        val nickname: String = "",
    ) {
        /**
         * Recomputed on each read. With a type chosen, number "123", a non-blank name and an empty
         * e-mail it is true, since a blank e-mail never sets emailError; the nickname is not
         * checked.
         */
        val enableButton: Boolean
            get() = type != null && accountNumber.isNotBlank() && fullName.isNotBlank() && !emailError
    }

    sealed class UIEvent {
        data class OnTypeSelected(val index: Int) : UIEvent()
        data class OnAccountNumberChanged(val value: String) : UIEvent()
        data class OnFullNameChanged(val value: String) : UIEvent()
        data class OnEmailChanged(val value: String) : UIEvent()
        data class OnFavoriteChanged(val value: Boolean) : UIEvent()
        data class OnNicknameChanged(val value: String) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    /**
     * Read on every access, not cached; without the argument it blocks on the first stored user
     * name from preferences via runBlocking.
     */
    val user: String
        get() = savedStateHandle.get<String>("user") ?: runBlocking { preferences.userName.first() }

    fun onUIEvent(event: UIEvent) {
        // Typing into the number clears its error, and e-mail validity is recomputed from the
        // trimmed text on each change.
        when (event) {
            is UIEvent.OnTypeSelected -> uiState = uiState.copy(type = uiState.typeList.getOrNull(event.index))
            is UIEvent.OnAccountNumberChanged ->
                uiState = uiState.copy(accountNumber = event.value.filter { it.isLetterOrDigit() }, accountNumberError = false)
            is UIEvent.OnFullNameChanged -> uiState = uiState.copy(fullName = event.value)
            is UIEvent.OnEmailChanged -> uiState = uiState.copy(
                email = event.value.trim(),
                emailError = event.value.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(event.value.trim()).matches(),
            )
            is UIEvent.OnFavoriteChanged -> uiState = uiState.copy(isFavorite = event.value)
            is UIEvent.OnNicknameChanged -> uiState = uiState.copy(nickname = event.value)
            UIEvent.OnContinueClick -> {
                // A blank number only raises the error. A filled number still needs every
                // enableButton condition before the request starts; otherwise the click does
                // nothing.
                if (uiState.accountNumber.isBlank()) {
                    uiState = uiState.copy(accountNumberError = true)
                } else if (uiState.enableButton) {
                    // The full name is passed as it stands at the click.
                    onContinueClick(uiState.fullName)
                }
            }
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.SmartSelectSendingTypeScreen.route))
        }
    }

    /**
     * Builds the closure with this view model and the flag true, and invokes it with the process's
     * coroutine receiver.
     */
    fun getAccountTypes() = executeCoroutineProcess {
        SmartAddAccountViewModelGetAccountTypesInlinedExecuteUseCaseDefaultClosure(this@SmartAddAccountViewModel, true, this@SmartAddAccountViewModel)
            .invoke(this)
    }

    fun onContinueClick(fullName: String) = executeCoroutineProcess {
        // Same pattern as getAccountTypes, with the full name captured as an extra argument.
        SmartAddAccountViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(
            this@SmartAddAccountViewModel, true, this@SmartAddAccountViewModel, fullName,
        ).invoke(this)
    }

    fun onFailure(httpError: HttpError) {
        // Loading is cleared first, so the continue button and spinner recover before the dialog
        // appears.
        uiState = uiState.copy(isLoading = false)
        // A null error text becomes an empty message, and the dialog is shown at once because
        // showDialog starts as true.
        onFailureWithDialog(false, DialogParameters(message = httpError.error ?: "", showDialog = mutableStateOf(true)))
    }
}
