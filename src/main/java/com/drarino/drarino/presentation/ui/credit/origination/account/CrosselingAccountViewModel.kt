package com.drarino.drarino.presentation.ui.credit.origination.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.QueryBanksAndRegularExpressionUseCase
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCase
import com.drarino.domain.model.accountsmart.SinpeAccount
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The account that receives a cross-selling credit: the user's saved accounts (the favourites
 * first, then the rest) to choose from, and the banks question the choice answers.
 */
@HiltViewModel
class CrosselingAccountViewModel @Inject constructor(
    val queryBanksAndRegularExpressionUseCase: QueryBanksAndRegularExpressionUseCase,
    val queryListSinpeAccountUseCase: QueryListSinpeAccountUseCase,
) : BaseViewModel() {

    var uiState by mutableStateOf(CrosselingAccountUiState())

    /** The banks question and its options. */
    var bank: CreditCatalog? = null
    var bankList: List<CreditCatalogOption?>? = null

    /**
     * The property setter of uiState already has the JVM name setUiState with this same parameter
     * type, so this function needs another JVM name to avoid a platform declaration clash.
     */
    @JvmName("applyUiState")
    fun setUiState(uiState: CrosselingAccountUiState) {
        this.uiState = uiState
    }

    fun onAccountSelected(account: SinpeAccount?) {
        // Passing null clears the choice, and onNextActionClick then does nothing until an account
        // is chosen again.
        uiState = uiState.copy(accountSelected = account)
    }

    fun onCallQueryBanksAndRegularExpressions(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        CrosselingAccountViewModelOnCallQueryBanksAndRegularExpressionsInlinedExecuteUseCaseDefaultClosure(
            this@CrosselingAccountViewModel, true, this@CrosselingAccountViewModel, pkUser, user, idBrand,
            idUserRequest, onFailureWithDialog,
        ).invoke(this)
    }

    /** Lists the saved accounts again from the start: the favourites, then the others. */
    fun getFullSinpeAccountList(
        user: String,
        identification: String,
        idBrand: Int,
        country: String,
        idAccount: Long,
        accountNumber: String,
        onSuccess: (Boolean) -> Unit = { isEmpty -> uiState = uiState.copy(isEmpty = isEmpty) },
        onLoadingValueChange: (Boolean) -> Unit = { uiState = uiState.copy(isLoading = it) },
        onFailureWithDialog: (Boolean, DialogParameters) -> Unit = this::onFailureWithDialog,
    ) = executeCoroutineProcess {
        // The earlier list and choice are dropped before the first page is requested. Accounts and
        // a selection from an earlier listing therefore don't stay on screen while the new one
        // loads.
        uiState = uiState.copy(clientBankAccountList = emptyList(), accountSelected = null)
        CrosselingAccountViewModelGetFullSinpeAccountListInlinedExecuteUseCaseDefaultClosure(
            this@CrosselingAccountViewModel, true, this@CrosselingAccountViewModel, user, identification, idBrand,
            country, idAccount, accountNumber, onSuccess, onLoadingValueChange, onFailureWithDialog,
        ).invoke(this)
    }

    /**
     * One page of the saved accounts: the favourites when [first], the others otherwise; [onFinish]
     * runs after a page that is not the last.
     */
    fun onCallQueryListSinpeAccount(
        user: String,
        identificationCustomerSinpe: String,
        idBrand: Int,
        country: String,
        idClient: Long,
        accountNumber: String,
        first: Boolean,
        isConnected: Boolean,
        onSuccess: (Boolean) -> Unit,
        onFailure: (Boolean, DialogParameters) -> Unit,
        onLoadingValueChange: (Boolean) -> Unit,
        onFinish: () -> Unit = {},
    ) = executeCoroutineProcess {
        // The result arrives as the receiver and is cast to Boolean. A result of any other type
        // throws ClassCastException.
        CrosselingAccountViewModelOnCallQueryListSinpeAccountInlinedExecuteUseCaseDefaultClosure(
            this@CrosselingAccountViewModel, !isConnected, this@CrosselingAccountViewModel, user, idBrand,
            identificationCustomerSinpe, country, idClient, accountNumber, first, onLoadingValueChange, !first,
            { onSuccess(this as Boolean) }, onFinish, onFailure,
        ).invoke(this)
    }

    /** The chosen account answers the banks question and the flow goes on; nothing without a choice. */
    fun onNextActionClick(user: String, nextStepAction: () -> Unit, saveCreditStepsHelper: SaveCreditStepsHelper) {
        // With no account chosen, nothing is saved and the flow does not advance.
        val account = uiState.accountSelected ?: return
        // No catalog option is passed, so the answer is the account number alone. A null number is
        // saved as an empty string.
        saveCreditStepsHelper.saveAnswer(bank, null, user, account.sinpeAccount.orEmpty())
        nextStepAction()
    }
}
