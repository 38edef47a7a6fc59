/*
 * Defines the state of the edit-amount step and a base view model that subclasses share. The state
 * lives in amountUIState and is replaced by copy. Plain fields hold the user, the route data and
 * the accounts, which initializeValues fills. Typed amounts go through onAmountChange and the
 * overridable validateAmount. The exchange-rate request and the SINPE transfer run as coroutine
 * processes. Subclasses hook in by overriding validateAmount and registerFirstSmartSaving.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase
import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCase
import com.drarino.domain.model.accountsmart.IbanAccountID
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.util.catalog.SmartSinpeTransferType
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.drarino.presentation.util.catalog.DisplayAccount
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent

/**
 * What the edit-amount step shows: the amount typed, the accounts, the exchange rate and the
 * outcome of the transfer or payment.
 */
data class SmartEditAmountUIState(
    val currentAmountValueString: String? = null,
    val motive: String = "",
    val displaySymbol: String = CurrencyType.Dollar.symbol,
    @StringRes val amountPlaceHolder: Int = R.string.smart_dollar_placeholder,
    val fromAccount: DisplayAccount = DisplayAccount(),
    val toAccount: DisplayAccount = DisplayAccount(),
    val isValidAmount: Boolean = false,
    val showSkeletonLoading: Boolean = false,
    val exchangeRate: Double = 0.0,
    val amountWithExchangeRate: Double = 0.0,
    val exchangeRateText: String = "",
    val amountWithExchangeRateText: String = "",
    val isPreferentialRate: Boolean = false,
    val showNetworkError: Boolean = false,
    val showLoading: Boolean = false,
    val showSuccessOperation: Boolean = false,
    val referenceNumber: String = "",
    val transactionDate: String = "",
    val transactionHour: String = "",
    val message: String = "",
    val detail: String = "",
    val hasError: Boolean = false,
    val isLoading: Boolean = false,
    val showInformationPopup: Boolean = false,
    val currentDate: String = "",
    val currentTime: String = "",
    val errorMessageTitle: String = "",
    val errorMessageDetail: String = "",
)

/**
 * The shared edit-amount step of saving into a smart account and of smart transfers: reads the
 * accounts from the route, asks the exchange rate and sends the SINPE transfer.
 */
abstract class BaseSmartEditAmountViewModel(
    val savedStateHandle: SavedStateHandle,
    val querySmartExchangeRateUseCase: QuerySmartExchangeRateUseCase,
    val processSinpeTransferUseCase: MutationProcessSinpeTransferUseCase,
) : BaseViewModel() {

    /**
     * Snapshot state; each change assigns a new copy so observing screens recompose.
     */
    var amountUIState by mutableStateOf(SmartEditAmountUIState())

    var idBrand: Int = 0
    var identification: String = ""
    var pkUser: String = ""
    var userName: String = ""
    var previousScreen: String = ""
    var transferType: Int = 0
    var smartAccount: SmartAccountID? = null
    var ibanAccount: IbanAccountID? = null
    var visaAccount: CardVisaDirect? = null
    var originCurrency: CurrencyType? = null
    var destinyCurrency: CurrencyType? = null
    var shouldDisplayExchange: Boolean = false

    /** Reads the user from the preferences and the accounts from the route, then runs [onPostExecute]. */
    fun initializeValues(onPostExecute: () -> Unit = {}) = executeCoroutineProcess {
        BaseSmartEditAmountViewModelInitializeValuesInlinedExecuteCoroutineProcessClosure(
            this@BaseSmartEditAmountViewModel, onPostExecute, this@BaseSmartEditAmountViewModel
        ).invoke(this)
    }

    fun onAmountChange(value: String) {
        // Stores the raw text even when it is not a number, then revalidates.
        amountUIState = amountUIState.copy(currentAmountValueString = value)
        validateAmount()
    }

    fun onMotiveChange(value: String) {
        amountUIState = amountUIState.copy(motive = value)
    }

    /** An amount is valid when it is a number above zero. */
    open fun validateAmount() {
        val amount = amountUIState.currentAmountValueString?.toDoubleOrNull() ?: 0.0
        amountUIState = amountUIState.copy(isValidAmount = amount > 0.0)
    }

    /** The first saving into the smart account: tracked by Adjust in the app, which this build leaves out. */
    open fun registerFirstSmartSaving() = Unit

    fun getExchangeOnCompleted(
        abbreviation: String?,
        isTransfer: Boolean,
        destinationAccountCurrency: String,
        originAccountCurrency: String,
        amountValue: Double,
        isPayment: Boolean = false,
    ) = executeCoroutineProcess {
        // Passes every argument unchanged, together with true and this view model, inside
        // executeCoroutineProcess.
        BaseSmartEditAmountViewModelGetExchangeOnCompletedInlinedExecuteUseCaseDefaultClosure(
            this@BaseSmartEditAmountViewModel, true, this@BaseSmartEditAmountViewModel, abbreviation,
            isTransfer, destinationAccountCurrency, originAccountCurrency, amountValue, isPayment
        ).invoke(this)
    }

    /**
     * The transferType and originCurrency parameters shadow the fields of the same names, so
     * inside this method those names mean the parameters, the SmartSinpeTransferType and the
     * String.
     */
    fun onCallProcessSinpeTransfer(
        productDescription: String?,
        originIdentification: String,
        originAccountNumber: String,
        originCustomerName: String,
        originCurrency: String,
        destinationAccountNumber: String,
        destinationIdentification: String,
        destinationCustomerName: String,
        destinationCurrency: String,
        transferType: SmartSinpeTransferType,
    ) = executeCoroutineProcess {
        BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInlinedExecuteUseCaseDefaultClosure(
            this@BaseSmartEditAmountViewModel, true, this@BaseSmartEditAmountViewModel, productDescription,
            originIdentification, originAccountNumber, originCustomerName, originCurrency,
            destinationAccountNumber, destinationIdentification, destinationCustomerName,
            destinationCurrency, transferType
        ).invoke(this)
    }

    /** Back to the home screen, which reloads. */
    fun onBackToHome() = emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, true, HomeState.OLD_STATE))
}
