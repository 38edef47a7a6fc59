/*
 * Drives the IBAN registration form. Each typed change rewrites uiState and recomputes whether
 * continue is allowed. Validation first checks the IBAN length locally, then runs a validation
 * step inside executeCoroutineProcess, and continue runs a saving step the same way. Inputs come
 * from the saved navigation arguments, with the user name read from preferences when that argument
 * is absent. onNavigateToSendMoney returns to the saved-IBAN list with edit_success set, and
 * onFailure clears loading and shows the error through the base dialog.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.smartaccount.MutationAddACHAccountUseCase
import com.drarino.domain.interaction.smartaccount.QueryValidateBankAccountUseCase
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Registers an IBAN account of another bank: validates it, then saves it as an ACH destination. */
@HiltViewModel
class SmartTransferRegisterIbanViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryValidateBankAccount: QueryValidateBankAccountUseCase,
    val mutationAddACHAccount: MutationAddACHAccountUseCase,
) : BaseViewModel() {

    /**
     * Each Pair holds a flag with what to show when it is set: a string resource id for loading
     * and the IBAN error, a ready text for isError. R.string.empty fills the resource slot while
     * the flag is off.
     */
    data class UiState(
        val isLoading: Pair<Boolean, Int> = false to R.string.empty,
        val ibanAccountNumber: String = "",
        val ibanAccountError: Pair<Boolean, Int> = false to R.string.empty,
        val isAccountIsValid: Boolean = false,
        val accountDetail: String? = null,
        val identification: String = "",
        val documentNumber: String = "",
        val addFavorite: Boolean = false,
        val favoriteName: String = "",
        val isError: Pair<Boolean, String> = false to "",
        val isDialog: DialogParameters? = null,
        val enableButton: Boolean = false,
    )

    sealed class UIEvent {
        data class OnIbanAccountChanged(val value: String) : UIEvent()
        data class OnDocumentNumberChanged(val value: String) : UIEvent()
        data class OnAddFavoriteChanged(val value: Boolean) : UIEvent()
        data class OnFavoriteNameChanged(val value: String) : UIEvent()
        data object OnValidateIban : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    /**
     * The last validation result; it is cleared whenever the IBAN text changes, and isFormValid
     * refuses while it is null.
     */
    var validateAccount: ValidateAccount? = null

    /**
     * idBrand and identification stay null when their arguments are missing; previousScreen falls
     * back to the saved-IBAN list route.
     */
    val idBrand: Int? = savedStateHandle.get<Int>("id_brand")
    val identification: String? = savedStateHandle.get<String>("identification")
    val previousScreen: String = savedStateHandle.get<String>("previous_screen") ?: Screen.SmartTransferIbanAccountScreen.route
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    /**
     * Read on each access: the "user" argument if present, else the stored user name from
     * preferences.
     */
    val user: String?
        get() = savedStateHandle.get<String>("user") ?: runBlocking { preferences.userName.first() }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnIbanAccountChanged -> {
                // Any edit to the IBAN drops the previous validation, its detail and its errors,
                // so a changed number must be validated again.
                validateAccount = null
                // The text is uppercased before Brand.CostaRica.iban is stripped, since
                // removePrefix is case-sensitive. Then only digits are kept and cut to
                // IBAN_DIGITS, so spaces and dashes disappear and a 25-digit paste keeps its first
                // 20.
                uiState = uiState.copy(
                    ibanAccountNumber = event.value.uppercase().removePrefix(Brand.CostaRica.iban).filter { it.isDigit() }
                        .take(IBAN_DIGITS),
                    ibanAccountError = false to R.string.empty,
                    isAccountIsValid = false,
                    accountDetail = null,
                    isError = false to "",
                )
                // Each input event re-runs isFormValid to keep enableButton in step with the
                // state.
                isFormValid()
            }
            is UIEvent.OnDocumentNumberChanged -> {
                uiState = uiState.copy(documentNumber = event.value)
                isFormValid()
            }
            is UIEvent.OnAddFavoriteChanged -> {
                uiState = uiState.copy(addFavorite = event.value)
                isFormValid()
            }
            is UIEvent.OnFavoriteNameChanged -> {
                uiState = uiState.copy(favoriteName = event.value)
                isFormValid()
            }
            UIEvent.OnValidateIban -> validateIbanAccount()
            // Continue checks the form again at click time, so an out-of-date enabled button
            // cannot start the save.
            UIEvent.OnContinueClick -> if (isFormValid()) onContinueButtonClick()
            // Back pops to previousScreen, which defaults to the saved-IBAN list.
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(previousScreen))
        }
    }

    /** Checks the typed IBAN's length first; only a complete one goes to the bank for validation. */
    fun validateIbanAccount() {
        // For example, 19 digits sets the length error, which isFormValid then sees, so continue
        // stays disabled and no request is sent.
        if (uiState.ibanAccountNumber.length != IBAN_DIGITS) {
            uiState = uiState.copy(ibanAccountError = true to R.string.smart_transfers_iban_length_error)
            isFormValid()
            return
        }
        // A complete IBAN runs the validation closure, built with this view model and the flag
        // true, inside executeCoroutineProcess.
        executeCoroutineProcess {
            SmartTransferRegisterIbanViewModelValidateIbanAccountInlinedExecuteUseCaseDefaultClosure(
                this@SmartTransferRegisterIbanViewModel, true, this@SmartTransferRegisterIbanViewModel,
            ).invoke(this)
        }
    }

    /**
     * Continue runs its closure the same way; OnContinueClick calls this only after isFormValid
     * passes.
     */
    fun onContinueButtonClick() = executeCoroutineProcess {
        SmartTransferRegisterIbanViewModelOnContinueButtonClickInlinedExecuteUseCaseDefaultClosure(
            this@SmartTransferRegisterIbanViewModel, true, this@SmartTransferRegisterIbanViewModel,
        ).invoke(this)
    }

    /** The account is valid, has a holder and, when saved as a favourite, a name. */
    fun isFormValid(): Boolean {
        // All must hold: a stored validation, the valid-account flag, no backend error, no length
        // error, and a non-blank name when the favourite box is ticked. For example, ticking
        // favourite with a blank name disables continue until a name is typed.
        val valid = validateAccount != null &&
            uiState.isAccountIsValid &&
            !uiState.isError.first &&
            !uiState.ibanAccountError.first &&
            (!uiState.addFavorite || uiState.favoriteName.isNotBlank())
        // The result is written into enableButton as well as returned, so every call also updates
        // the screen.
        uiState = uiState.copy(enableButton = valid)
        return valid
    }

    /** Back to the IBAN accounts of the smart account, which now list the new one. */
    fun onNavigateToSendMoney() {
        // The edit_success query flag makes the list screen show its success text.
        navigateTo("${Screen.SmartTransferIbanAccountScreen.baseRoute}/${encodeData(smartAccount)}?edit_success=true")
    }

    fun onFailure(httpError: HttpError) {
        // Loading is cleared before the dialog, so the form's buttons become usable again.
        uiState = uiState.copy(isLoading = false to R.string.empty)
        onFailureWithDialog(false, DialogParameters(message = httpError.error ?: "", showDialog = mutableStateOf(true)))
    }

    companion object {
        /** The digits of a Costa Rican IBAN after its "CR" prefix. */
        const val IBAN_DIGITS = 20
    }
}
