package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCase
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCase
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * The account that receives the credit, an IBAN account of the user's: the number is validated
 * against the user's identification once complete, then saved, and the flow goes on.
 */
@HiltViewModel
class IbanAccountViewModel @Inject constructor(
    val queryValidateBankAccountUseCase: QueryValidateBankAccountUseCase,
    val mutationSaveSinpeAccountUseCase: MutationSaveSinpeAccountUseCase,
) : BaseViewModel() {

    var uiState by mutableStateOf(IbanAccountUiState())

    /**
     * Stays Costa Rica until start sets the brand.
     */
    var idBrand: Int = Brand.CostaRica.id
    var identification: String = ""
    var email: String = ""

    /** The account the backend validated, its owner and currency. */
    var validateAccount: ValidateAccount? = null

    /** The question the account answers in the flow, when the steps name one. */
    var accountQuestion: CreditCatalog? = null

    fun start(identification: String, email: String, idBrand: Int) {
        this.identification = identification
        this.email = email
        this.idBrand = idBrand
    }

    /** Keeps the number without its country prefix; a complete one is validated at once. */
    fun onAccountNumberChange(value: String) {
        // Uppercasing lets a lowercase prefix be removed. Everything but digits is then dropped
        // and the rest is cut to IBAN_DIGITS, so a pasted IBAN with spaces leaves its 20 digits.
        val number = value.uppercase().removePrefix(Brand.CostaRica.iban).filter { it.isDigit() }.take(IBAN_DIGITS)
        // Any edit discards the earlier validation, so the owner shown and the enabled Continue
        // never belong to a different number.
        validateAccount = null
        uiState = uiState.copy(accountNumber = number, isFormValid = false, validationMessage = "")
        onValidForm(false)
        // Validation is requested only at exactly IBAN_DIGITS digits; shorter numbers never reach
        // the backend.
        if (number.length == IBAN_DIGITS) validateIbanAccount()
    }

    fun onValidForm(isValid: Boolean) {
        // A valid form clears the error flag. An invalid one keeps the flag only if it was already
        // set.
        uiState = uiState.copy(isFormValid = isValid, messageState = uiState.messageState.copy(first = !isValid && uiState.messageState.first))
    }

    fun validateIbanAccount(
        onFailure: (HttpError) -> Unit = { error ->
            onFailureWithDialog(false, DialogParameters(message = error.error.orEmpty()))
        },
    ) = executeCoroutineProcess {
        IbanAccountViewModelValidateIbanAccountInlinedExecuteUseCaseDefaultClosure(
            this@IbanAccountViewModel, true, this@IbanAccountViewModel, AtomicReference(Brand.CostaRica.iban), onFailure,
        ).invoke(this)
    }

    fun onSaveIbanAccount(
        user: String,
        nextStepAction: () -> Unit,
        saveCreditStepsHelper: SaveCreditStepsHelper,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        // Nothing is saved unless the current number has been validated.
        if (!uiState.isFormValid) return@executeCoroutineProcess
        IbanAccountViewModelOnSaveIbanAccountInlinedExecuteUseCaseDefaultClosure(
            this@IbanAccountViewModel, true, this@IbanAccountViewModel, user, onLoadingValueChange, nextStepAction,
            saveCreditStepsHelper, onFailureWithDialog,
        ).invoke(this)
    }

    /** The account is saved: it answers the flow's account question and the flow goes on. */
    fun onNextActionClick(user: String, nextStepAction: () -> Unit, saveCreditStepsHelper: SaveCreditStepsHelper) {
        // The full IBAN is saved: the brand's prefix followed by the 20 digits kept in the state.
        saveCreditStepsHelper.saveAnswer(accountQuestion, null, user, Brand.CostaRica.iban + uiState.accountNumber)
        nextStepAction()
    }

    companion object {
        /** The digits of a Costa Rican IBAN after its "CR". */
        const val IBAN_DIGITS = 20
    }
}
