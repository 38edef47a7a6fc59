/*
 * Fills the destination fields of TransferAmountViewModel from the two own accounts in the
 * navigation arguments.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.amount

import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.ui.smart.transfer.TransferAmountViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** A transfer between two of the user's own smart accounts. */
@HiltViewModel
class OwnTransferAmountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    processSinpeTransfer: MutationProcessSinpeTransferUseCase,
) : TransferAmountViewModel(processSinpeTransfer) {
    /**
     * Missing arguments give default-constructed accounts rather than null.
     */
    override val origin: SmartAccountID = savedStateHandle.get<SmartAccountID>("origin_account") ?: SmartAccountID()
    val destiny: SmartAccountID = savedStateHandle.get<SmartAccountID>("destiny_account") ?: SmartAccountID()
    /**
     * The destination is addressed by IBAN and named by product description, each empty when null;
     * no identification is sent for own accounts.
     */
    override val destinationAccount: String = destiny.ibanNumber.orEmpty()
    override val destinationName: String = destiny.productDescription.orEmpty()
    override val destinationIdentification: String = ""
}
