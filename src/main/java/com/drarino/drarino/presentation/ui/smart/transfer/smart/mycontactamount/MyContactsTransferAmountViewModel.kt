package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontactamount

import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCase
import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.ui.smart.transfer.TransferAmountViewModel
import com.drarino.shared.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** A transfer from a smart account to a contact's smart account reached by phone. */
@HiltViewModel
class MyContactsTransferAmountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    processSinpeTransfer: MutationProcessSinpeTransferUseCase,
) : TransferAmountViewModel(processSinpeTransfer) {
    /**
     * Missing arguments fall back to an empty SmartAccountID and an empty PhoneSmart. The
     * destination fields then become empty strings, never null.
     */
    override val origin: SmartAccountID = savedStateHandle.get<SmartAccountID>("origin_account") ?: SmartAccountID()
    val destiny: PhoneSmart = savedStateHandle.get<PhoneSmart>("destiny_account") ?: PhoneSmart()
    override val destinationAccount: String = destiny.acountNumber.orEmpty()
    override val destinationName: String = destiny.nameAccount.orEmpty()
    override val destinationIdentification: String = destiny.identification.orEmpty()

    /** Back to the list the contact was picked from: the CR favourites or the contacts. */
    override val backRoute: String =
        if (savedStateHandle.get<String>("previous_screen") == Screen.SmartTransferFavoriteAccountCRScreen.baseRoute) {
            // previous_screen is compared with the base route but the full route is returned. Any
            // other value, or none, goes back to the contacts list.
            Screen.SmartTransferFavoriteAccountCRScreen.route
        } else {
            Screen.MyContactsTransferScreen.route
        }

    /** Opens the contact as a CR favourite to edit. */
    fun onEditFavoriteClick(idBrand: Int) = navigateTo(
        "${Screen.EditFavoriteCRScreen.baseRoute}/$idBrand/${encodeData(origin)}/${encodeData(destiny)}" +
            "?previous_screen=${Screen.MyContactsTransferAmountScreen.baseRoute}"
    )
}
