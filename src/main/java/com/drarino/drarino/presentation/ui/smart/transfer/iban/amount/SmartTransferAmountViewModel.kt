/*
 * Fills in the transfer endpoints for the shared amount logic from the navigation arguments: the
 * smart account as origin and the saved IBAN account's SINPE number as destination.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.amount

import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase
import com.drarino.domain.model.accountsmart.IbanAccountID
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.ui.smart.transfer.TransferAmountViewModel
import com.drarino.shared.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** A transfer from a smart account to a saved IBAN account. */
@HiltViewModel
class SmartTransferAmountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    processSinpeTransfer: MutationProcessSinpeTransferUseCase,
) : TransferAmountViewModel(processSinpeTransfer) {
    /**
     * Missing arguments fall back to empty models, leaving an empty origin IBAN and destination
     * account.
     */
    override val origin: SmartAccountID = savedStateHandle.get<SmartAccountID>("origin_account") ?: SmartAccountID()
    val destiny: IbanAccountID = savedStateHandle.get<IbanAccountID>("destiny_account") ?: IbanAccountID()
    override val destinationAccount: String = destiny.sinpeAccount.orEmpty()
    override val destinationName: String = ""
    override val destinationIdentification: String = ""
    /**
     * Back and the finished transfer return to the saved-IBAN list instead of the sending-type
     * screen.
     */
    override val backRoute: String = Screen.SmartTransferIbanAccountScreen.route
}
