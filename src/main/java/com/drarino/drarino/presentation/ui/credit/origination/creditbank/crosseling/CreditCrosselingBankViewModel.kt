/*
 * Holds the form state of the cross-selling bank step and runs its backend calls through
 * BaseViewModel's executeCoroutineProcess. Each selection handler updates uiState and then reruns
 * validate, which enables Continue once a bank, an account type and an account number of at least
 * MIN_ACCOUNT_LENGTH characters are present. onSaveBankAccount proceeds only under that same
 * condition. onNextActionClick reads bank, bankListCreditCatalog and clientBankAccountSelected,
 * which are plain fields rather than Compose state, so changing them does not recompose the
 * screen.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCase
import com.drarino.domain.interaction.credit.QueryBankList365TypeAndAccountTypeUseCase
import com.drarino.domain.interaction.credit.QueryBanksAndRegularExpressionUseCase
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCase
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SinpeAccount
import com.drarino.domain.model.accountsmart.SmartAccountType
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.domain.model.credit.RegularExpression
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The account at another bank that receives a cross-selling credit (El Salvador): the bank and
 * account type chosen, the number typed; the account is saved, found again among the user's
 * accounts, and the flow goes on.
 */
@HiltViewModel
class CreditCrosselingBankViewModel @Inject constructor(
    val queryBankList365TypeAndAccountTypeUseCase: QueryBankList365TypeAndAccountTypeUseCase,
    val queryBanksAndRegularExpressionUseCase: QueryBanksAndRegularExpressionUseCase,
    val queryListSinpeAccountUseCase: QueryListSinpeAccountUseCase,
    val mutationSaveSinpeAccountUseCase: MutationSaveSinpeAccountUseCase,
) : BaseViewModel() {

    /**
     * Replaced as a whole through copy on each change; because it is Compose state, each
     * assignment recomposes the screen that reads it.
     */
    var uiState by mutableStateOf(CreditCrosselingBankUiState())

    var bankList: List<BankTransfer365>? = null
    var accountTypeList: List<SmartAccountType>? = null

    /** The banks question of the flow, its options and the account number patterns. */
    var bank: CreditCatalog? = null
    /**
     * Options of the banks question; onNextActionClick picks one by matching its description
     * against the chosen bank's name.
     */
    var bankListCreditCatalog: List<CreditCatalogOption?>? = null
    var regularExpression: List<RegularExpression>? = null

    /** The saved account found again after saving it. */
    var clientBankAccountSelected: SinpeAccount? = null

    fun onBankSelected(bank: BankTransfer365?) {
        uiState = uiState.copy(bankSelected = bank)
        validate()
    }

    fun onAccountTypeSelected(type: SmartAccountType?) {
        uiState = uiState.copy(accountTypeSelected = type)
        validate()
    }

    fun onAccountNumberChange(value: String) {
        // Drops anything that is not a letter or digit before capping at 30 characters, so pasted
        // spaces or dashes do not count toward the length; for example "12-34 56" becomes
        // "123456", six characters, the minimum that enables Continue.
        uiState = uiState.copy(accountNumber = value.filter { it.isLetterOrDigit() }.take(MAX_ACCOUNT_LENGTH))
        validate()
    }

    /**
     * Called after every field change so that isContinueEnabled does not lag behind the three
     * fields it depends on.
     */
    private fun validate() {
        uiState = uiState.copy(
            isContinueEnabled = uiState.bankSelected != null && uiState.accountTypeSelected != null &&
                uiState.accountNumber.length >= MIN_ACCOUNT_LENGTH
        )
    }

    fun onCallQueryBankList365TypeAndAccountType(
        idBrand: Int,
        user: String,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInlinedExecuteUseCaseDefaultClosure(
            this@CreditCrosselingBankViewModel, true, this@CreditCrosselingBankViewModel, idBrand, user,
            onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    /**
     * Unlike the other calls, its failure callback takes only the dialog parameters and forwards
     * them to onFailureWithDialog with false as the first argument.
     */
    fun onCallQueryBanksAndRegularExpressions(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
        onFailureWithDialog: (DialogParameters) -> Unit = { this@CreditCrosselingBankViewModel.onFailureWithDialog(false, it) },
    ) = executeCoroutineProcess {
        CreditCrosselingBankViewModelOnCallQueryBanksAndRegularExpressionsInlinedExecuteUseCaseDefaultClosure(
            this@CreditCrosselingBankViewModel, true, this@CreditCrosselingBankViewModel, pkUser, user, idBrand,
            idUserRequest, onFailureWithDialog,
        ).invoke(this)
    }

    fun onSaveBankAccount(
        user: String,
        idBrand: Int,
        identification: String,
        nextStepAction: () -> Unit,
        saveCreditStepsHelper: SaveCreditStepsHelper,
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        // Rechecked inside the coroutine, so a call made while the form is incomplete does
        // nothing, whatever the button state is.
        if (!uiState.isContinueEnabled) return@executeCoroutineProcess
        CreditCrosselingBankViewModelOnSaveBankAccountInlinedExecuteUseCaseDefaultClosure(
            this@CreditCrosselingBankViewModel, true, this@CreditCrosselingBankViewModel, user, idBrand, identification,
            onLoadingValueChange, onFailureWithDialog, nextStepAction, saveCreditStepsHelper,
        ).invoke(this)
    }

    /** Finds the account [sinpeAccountId] among the user's saved accounts, then runs [onSuccess]. */
    fun onCallQueryListSinpeAccount(
        sinpeAccountId: Long?,
        user: String,
        identification: String,
        idBrand: Int,
        onSuccess: () -> Unit,
        onLoadingValueChange: (Boolean) -> Unit,
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
    ) = executeCoroutineProcess {
        CreditCrosselingBankViewModelOnCallQueryListSinpeAccountInlinedExecuteUseCaseDefaultClosure(
            this@CreditCrosselingBankViewModel, true, this@CreditCrosselingBankViewModel, user, idBrand, identification,
            onLoadingValueChange, onSuccess, sinpeAccountId, onFailureWithDialog,
        ).invoke(this)
    }

    /** The saved account answers the banks question and the flow goes on. */
    fun onNextActionClick(user: String, nextStepAction: () -> Unit, saveCreditStepsHelper: SaveCreditStepsHelper) {
        // Matching is by exact text; when no option's description equals the chosen bank's name,
        // option is null and the answer is saved without one.
        val option = bankListCreditCatalog?.firstOrNull { it?.description == uiState.bankSelected?.name }
        // Prefers the account number of the saved account that was found again; while none has
        // been found, it falls back to the number typed in the form.
        saveCreditStepsHelper.saveAnswer(bank, option, user, clientBankAccountSelected?.sinpeAccount ?: uiState.accountNumber)
        nextStepAction()
    }

    companion object {
        /**
         * Bounds on the account number: validate uses the minimum to enable Continue, and
         * onAccountNumberChange uses the maximum to cut the input.
         */
        const val MIN_ACCOUNT_LENGTH = 6
        const val MAX_ACCOUNT_LENGTH = 30
    }
}
