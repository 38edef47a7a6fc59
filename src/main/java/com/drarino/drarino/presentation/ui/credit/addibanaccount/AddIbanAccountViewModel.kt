/*
 * Keeps the add-IBAN form state, turns typing into validation and turns continuing into a save.
 * onAccountNumberChange normalises the text, clears every earlier result and calls
 * validateIbanAccount itself once the number has the full length, so there is no separate validate
 * step. onContinueClick refuses until a validation has set isIbanValid. The coroutine work of
 * validating, continuing and saving runs through executeCoroutineProcess. The route values are
 * read once from the SavedStateHandle at construction and stay fixed; navigateToNextScreen sends
 * the pop event that the screen's handlers carry out.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCase
import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCase
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCase
import com.drarino.domain.model.security.ValidateAccount
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Adds an IBAN account: validates the number against the user's identification, then saves it as
 * the client's bank account (coming from disbursement or payment) or as an IBAN account of the user
 * (coming from home or smart payment), and goes back to [previousScreen].
 */
@HiltViewModel
class AddIbanAccountViewModel @Inject constructor(
    val queryValidateBankAccountUseCase: QueryValidateBankAccountUseCase,
    val mutationSaveClientBankAccountUseCase: MutationSaveClientBankAccountUseCase,
    val mutationSaveSinpeAccountUseCase: MutationSaveSinpeAccountUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    var uiState by mutableStateOf(AddIbanAccountUiState())

    /**
     * Route arguments arrive as strings; idBrand becomes null when it is absent or not a number,
     * so "7" gives 7 and "x" gives null.
     */
    val idBrand: Int? = savedStateHandle.get<String>(ID_BRAND)?.toIntOrNull()
    val previousScreen: String? = savedStateHandle.get<String>(PREVIOUS_SCREEN)
    val identification: String? = savedStateHandle.get<String>(IDENTIFICATION)
    val user: String? = savedStateHandle.get<String>(USER)
    val idClient: String? = savedStateHandle.get<String>(ID_CLIENT)
    val idLoanClient: String? = savedStateHandle.get<String>(ID_LOAN_CLIENT)

    /** The bank code the validation sends; none: the backend finds the bank from the IBAN. */
    val queryType: String? = null

    /** The account the last validation accepted. */
    var validateAccount: ValidateAccount? = null

    /**
     * Upper-cases the text, keeps only letters and digits and cuts it to IBAN_LENGTH, so "ab 12-3"
     * becomes "AB123". Every earlier validation result and error is cleared because it belonged to
     * the old number.
     */
    fun onAccountNumberChange(value: String) {
        val number = value.uppercase().filter { it.isLetterOrDigit() }.take(IBAN_LENGTH)
        uiState = uiState.copy(
            accountNumber = number,
            isIbanValid = false,
            messageForIbanText = false,
            validationMessage = Pair(false, ""),
            ibantAccount = Pair(false, R.string.empty),
        )
        // Validation starts on its own when the length fits. With a prefix of p characters, a
        // 22-character number that starts with it leaves 22 − p after removePrefix and matches. A
        // 22-character number without the prefix stays at 22 and does not match. A number of
        // exactly 22 − p characters without the prefix also matches.
        if (number.removePrefix(Brand.CostaRica.iban).length == IBAN_LENGTH - Brand.CostaRica.iban.length) {
            validateIbanAccount()
        }
    }

    fun validateIbanAccount() {
        // A blank number is refused locally with the required error, and no coroutine is started.
        if (uiState.accountNumber.isBlank()) {
            uiState = uiState.copy(ibantAccount = Pair(true, R.string.credit_iban_required))
            return
        }
        executeCoroutineProcess {
            AddIbanAccountViewModelValidateIbanAccountInlinedExecuteUseCaseDefaultClosure(
                this@AddIbanAccountViewModel, true, this@AddIbanAccountViewModel,
            ).invoke(this)
        }
    }

    fun onContinueClick() {
        // Without an accepted validation, continuing only shows the not-validated error under the
        // field.
        if (!uiState.isIbanValid) {
            uiState = uiState.copy(ibantAccount = Pair(true, R.string.credit_iban_not_validated))
            return
        }
        executeCoroutineProcess {
            AddIbanAccountViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(
                this@AddIbanAccountViewModel, true, this@AddIbanAccountViewModel,
            ).invoke(this)
        }
    }

    fun saveClientBankAccount() {
        executeCoroutineProcess {
            AddIbanAccountViewModelSaveClientBankAccountInlinedExecuteUseCaseDefaultClosure(
                this@AddIbanAccountViewModel, true, this@AddIbanAccountViewModel,
            ).invoke(this)
        }
    }

    fun saveIbanAccount() {
        executeCoroutineProcess {
            AddIbanAccountViewModelSaveIbanAccountInlinedExecuteUseCaseDefaultClosure(
                this@AddIbanAccountViewModel, true, this@AddIbanAccountViewModel,
            ).invoke(this)
        }
    }

    /** After a save the metrics of the flow start over; nothing is kept for it here. */
    fun restartMetricsPreferences() {
        // Only the loading pair goes back to its empty default; no other field is touched.
        uiState = uiState.copy(loading = Pair(false, R.string.empty))
    }

    /** Back to the screen the user came from, which reloads its accounts. */
    fun navigateToNextScreen() {
        // A missing previous screen and the home both pop back to the home. Any other route is
        // popped back to as given, with isRestart set so that screen can reload.
        val popTo = when (previousScreen) {
            null, Screen.HomeScreen.route -> Screen.HomeScreen.route
            else -> previousScreen
        }
        emitNavEvent(NavEvent.PopBackStack(popTo = popTo, isRestart = true))
    }

    fun onDismissDialog() {
        // Writes the dialog's own MutableState rather than copying uiState; the screen reads
        // showDialog.value, so this alone hides the dialog.
        uiState.dialogParameters.showDialog.value = false
    }

    companion object {
        const val ID_BRAND = "id_brand"
        const val PREVIOUS_SCREEN = "previous_screen"
        const val IDENTIFICATION = "identification"
        const val USER = "user"
        const val ID_CLIENT = "id_client"
        const val ID_LOAN_CLIENT = "id_loan_client"
        /**
         * The whole IBAN length, prefix included, counted after onAccountNumberChange has filtered
         * the text.
         */
        const val IBAN_LENGTH = 22
    }
}
