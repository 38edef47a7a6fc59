/*
 * Adds to BaseSmartEditAmountViewModel the choice of how the saving is sent: a Visa-to-smart
 * transfer or a SINPE IBAN-to-smart transfer, picked by the route's transfer type. The amount
 * state, accounts, user data and the SINPE call come from the base class. This class adds the Visa
 * use case and a way to clear errors.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase
import com.drarino.domain.interaction.smartaccount.MutationProcessTransferVisaToSmartUseCase
import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCase
import com.drarino.domain.model.util.catalog.SmartSinpeTransferType
import com.drarino.drarino.presentation.ui.smart.common.editamount.BaseSmartEditAmountViewModel
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * Saving into the smart account: the amount paid from a Visa card (SV) or moved from an IBAN
 * account by SINPE (CR).
 */
@HiltViewModel
class SavingAmountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    querySmartExchangeRateUseCase: QuerySmartExchangeRateUseCase,
    processSinpeTransferUseCase: MutationProcessSinpeTransferUseCase,
    val processTransferVisaToSmart: MutationProcessTransferVisaToSmartUseCase,
) : BaseSmartEditAmountViewModel(savedStateHandle, querySmartExchangeRateUseCase, processSinpeTransferUseCase) {

    data class UIState(val hasSavingAccount: Boolean = false)

    var uiState by mutableStateOf(UIState())

    /** The saving the screen confirms: a Visa payment or a SINPE transfer, by the route's type. */
    fun onContinue() {
        /**
         * Only the VisaToSmart id takes the card path; any other type, including IbanToSmart, goes
         * to SINPE.
         */
        if (transferType == SmartTransferTypes.VisaToSmart.id) {
            onCallProcessTransferVisaToSmart()
        } else {
            // Origin and destination carry the same identification and user name, the same person
            // on both sides. Null accounts or currencies are sent as empty strings.
            onCallProcessSinpeTransfer(
                productDescription = null,
                originIdentification = identification,
                originAccountNumber = ibanAccount?.sinpeAccount.orEmpty(),
                originCustomerName = userName,
                originCurrency = originCurrency?.id?.toString().orEmpty(),
                destinationAccountNumber = smartAccount?.ibanNumber.orEmpty(),
                destinationIdentification = identification,
                destinationCustomerName = userName,
                destinationCurrency = destinyCurrency?.id?.toString().orEmpty(),
                transferType = SmartSinpeTransferType.IbanToSmart,
            )
        }
    }

    fun onCallProcessTransferVisaToSmart() = executeCoroutineProcess {
        // Passes this view model twice, with true between them.
        SavingAmountViewModelOnCallProcessTransferVisaToSmartInlinedExecuteUseCaseDefaultClosure(
            this@SavingAmountViewModel, true, this@SavingAmountViewModel
        ).invoke(this)
    }

    fun onDismissError() {
        // Clears both flags the screen checks before showing error text.
        amountUIState = amountUIState.copy(hasError = false, showNetworkError = false)
    }
}
