/*
 * Keeps the add-account form and checks the number against the pattern of the chosen account type.
 * The banks and the account types come from background queries on Dispatchers.IO. Setting
 * accountTypeList turns the backend list into DisbursementAccountType entries in uiState and picks
 * the first one if none is chosen. Choosing a type reruns the number check against its pattern.
 * Saving is refused until a bank is chosen and the number is valid, and navigateBack returns to
 * the disbursement account list.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.addaccount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCase
import com.drarino.domain.interaction.credit.QueryAccountTypeUseCase
import com.drarino.domain.interaction.credit.QueryBanksAmpliationUseCase
import com.drarino.domain.model.credit.BankAmpliation
import com.drarino.domain.model.credit.RegularExpressionList
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/** An account type the disbursement account may have, with the pattern its number follows. */
data class DisbursementAccountType(
    val idTypeAccount: Int? = null,
    val description: String? = null,
    val expression: String? = null,
)

/**
 * Adds a bank account to disburse the credit to: the bank, the account type and the number, which
 * must follow the type's pattern; once saved the user goes back to the disbursement account list.
 */
@HiltViewModel
class DisbursementAddAccountViewModel @Inject constructor(
    val queryBanksAmpliationUseCase: QueryBanksAmpliationUseCase,
    val queryAccountTypeUseCase: QueryAccountTypeUseCase,
    val mutationSaveClientBankAccountUseCase: MutationSaveClientBankAccountUseCase,
) : BaseViewModel() {

    /**
     * bankSelected and isAccountNumberValid alone decide whether saving is allowed. The two dialog
     * fields are shown one at a time, the error one first.
     */
    data class UIState(
        val bankList: List<BankAmpliation>? = null,
        val bankSelected: BankAmpliation? = null,
        val accountTypes: List<DisbursementAccountType> = emptyList(),
        val accountTypeSelected: DisbursementAccountType? = null,
        val accountNumber: String = "",
        val isAccountNumberValid: Boolean = false,
        val isLoading: Boolean = false,
        val dialogParameters: DialogParameters? = null,
        val errorDialogParameters: DialogParameters? = null,
    )

    var uiState by mutableStateOf(UIState())

    /**
     * User values, filled by the screen's effect before the bank query starts.
     */
    var email: String = ""
    var idBrand: Int? = null
    var idClient: Int? = null
    var idCurrency: Int? = null
    var idLoanClient: Long = 0L
    var bank: BankAmpliation? = null
    var bankList: List<BankAmpliation>? = null

    /** The account types the backend gives; only those for disbursement are offered. */
    var accountTypeList: RegularExpressionList? = null
        set(value) {
            field = value
            // Types flagged false for disbursement are dropped, while those flagged true or not
            // flagged are kept, so flags true, null and false give two types. A key that is not a
            // number becomes a null idTypeAccount.
            val types = value?.regularExpression.orEmpty()
                .filter { it.disbursementAccount != false }
                .map { DisbursementAccountType(it.key?.toIntOrNull(), it.description, it.expression) }
            // An earlier choice is kept; otherwise the first type becomes the selection, or none
            // for an empty list.
            uiState = uiState.copy(accountTypes = types, accountTypeSelected = uiState.accountTypeSelected ?: types.firstOrNull())
        }

    fun callQueryBankAmpliation() {
        viewModelScope.launch(Dispatchers.IO) {
            DisbursementAddAccountViewModelCallQueryBankAmpliationInlinedExecuteUseCaseDefaultClosure(
                this@DisbursementAddAccountViewModel, true, this@DisbursementAddAccountViewModel
            ).invoke(this)
        }
    }

    fun callQueryAccountTypeUseCase() {
        viewModelScope.launch(Dispatchers.IO) {
            DisbursementAddAccountViewModelCallQueryAccountTypeUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@DisbursementAddAccountViewModel, true, this@DisbursementAddAccountViewModel
            ).invoke(this)
        }
    }

    fun onBankSelected(bank: BankAmpliation) {
        uiState = uiState.copy(bankSelected = bank)
    }

    fun onAccountTypeSelected(type: DisbursementAccountType) {
        uiState = uiState.copy(accountTypeSelected = type)
        // The stored number is checked again, since the new type may bring another pattern.
        onAccountNumberChange(uiState.accountNumber)
    }

    /** The number is valid when it follows the type's pattern (any digits without a pattern). */
    fun onAccountNumberChange(number: String) {
        // A blank pattern counts as no pattern.
        val pattern = uiState.accountTypeSelected?.expression?.takeIf { it.isNotBlank() }
        // Regex.matches needs the whole number to match: with \d{4}, "1234" is valid and "12345"
        // is not. A pattern that fails to compile makes every number invalid. Without a pattern,
        // any nonblank run of letters and digits passes.
        val valid = number.isNotBlank() && (pattern?.let { runCatching { number.matches(Regex(it)) }.getOrDefault(false) }
            ?: number.all { it.isLetterOrDigit() })
        // The text is stored as typed, not filtered.
        uiState = uiState.copy(accountNumber = number, isAccountNumberValid = valid)
    }

    /** Saves the account unless the bank is missing or the number is not valid. */
    fun callMutationSaveClientBankAccount() {
        // The same checks as the save button's enabled state, repeated here.
        if (uiState.bankSelected == null || !uiState.isAccountNumberValid) return
        viewModelScope.launch(Dispatchers.IO) {
            DisbursementAddAccountViewModelCallMutationSaveClientBankAccountInlinedExecuteUseCaseDefaultClosure(
                this@DisbursementAddAccountViewModel, true, this@DisbursementAddAccountViewModel
            ).invoke(this)
        }
    }

    fun navigateBack(needsToRefresh: Boolean) {
        // isRestart carries needsToRefresh back to the account list.
        emitNavEvent(NavEvent.PopBackStack(Screen.DisbursementAccountScreen.route, isRestart = needsToRefresh))
    }

    fun onDismissDialog() {
        // Clears both dialogs at once, whichever was shown.
        uiState = uiState.copy(dialogParameters = null, errorDialogParameters = null)
    }
}
