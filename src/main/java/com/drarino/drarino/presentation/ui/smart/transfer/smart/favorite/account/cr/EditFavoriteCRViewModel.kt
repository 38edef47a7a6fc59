/*
 * Holds the edit state of one favourite and saves it through the use case that matches its kind.
 * The account comes from the route's saved state and seeds uiState once. The screen's field
 * callbacks then copy new values into uiState. onSaveClick validates and trims the values, calls
 * updateACHAccount or updateFavoriteContact, and collects the returned flow. A success pops back
 * to listRoute with a restart, while a failure clears the loading flag and raises a dialog. Back
 * pops to the same listRoute without the restart.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationUpdateACHAccountUseCase
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Edits a favourite: a smart contact (CR, a PhoneSmart) or an ACH account (SV, an ACHAccount), by
 * what the route's smart_selected_account holds; saved, it goes back to that favourites list.
 */
@HiltViewModel
class EditFavoriteCRViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val updateFavoriteContact: MutationUpdateFavoriteContactSmartUseCase,
    private val updateACHAccount: MutationUpdateACHAccountUseCase,
) : BaseViewModel() {

    data class UiState(
        val name: String = "",
        val email: String = "",
        val nameError: Boolean = false,
        val isLoading: Boolean = false,
    )

    /**
     * Missing route values fall back to 0 and a default SmartAccountID rather than failing; the
     * contact save sends 0L whenever customerId is null.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    /**
     * Kept untyped because its runtime class decides the form's seed, the account number, the back
     * route and which update runs.
     */
    val selected: Any? = savedStateHandle.get<Any>("smart_selected_account")
    /**
     * If either cast fails, the elvis falls through to orEmpty, so a null number or a selection of
     * another type gives an empty string rather than null.
     */
    val accountNumber: String = (selected as? PhoneSmart)?.acountNumber ?: (selected as? ACHAccount)?.accountNumber.orEmpty()

    /**
     * Seeded once from the selection: an ACH favourite edits its description and
     * notificationEmail, a contact edits its nameAccount and email, and anything else starts
     * blank.
     */
    var uiState by mutableStateOf(
        when (selected) {
            is PhoneSmart -> UiState(name = selected.nameAccount.orEmpty(), email = selected.email.orEmpty())
            is ACHAccount -> UiState(name = selected.description.orEmpty(), email = selected.notificationEmail.orEmpty())
            else -> UiState()
        }
    )

    /** Where the user comes back to: the contact's amount, when the favourite was opened there, or its list. */
    private val listRoute: String = when {
        // The amount screen sends previous_screen equal to its own baseRoute, so this match wins
        // over the account type. Without it, an ACHAccount returns to the SV list and anything
        // else to the CR list.
        savedStateHandle.get<String>("previous_screen") == Screen.MyContactsTransferAmountScreen.baseRoute -> Screen.MyContactsTransferAmountScreen.route
        selected is ACHAccount -> Screen.SmartTransferFavoriteAccountSVScreen.route
        else -> Screen.SmartTransferFavoriteAccountCRScreen.route
    }

    /**
     * Any edit clears the name error, so the message shows only until the user types again.
     */
    fun onNameChanged(value: String) { uiState = uiState.copy(name = value, nameError = false) }

    fun onEmailChanged(value: String) { uiState = uiState.copy(email = value) }

    /** Saving needs a name. */
    fun onSaveClick() {
        // Blank includes whitespace only: a name of "  " sets the error and nothing is sent.
        if (uiState.name.isBlank()) {
            uiState = uiState.copy(nameError = true)
            return
        }
        // Set before the coroutine starts, so the button is disabled for the whole request.
        uiState = uiState.copy(isLoading = true)
        // Trimmed copies are taken here, so typing after the tap doesn't change what is sent.
        val name = uiState.name.trim()
        val email = uiState.email.trim()
        executeUseCase {
            val user = preferences.userName.first()
            // Only an ACHAccount takes the ACH update; every other selection, null included, takes
            // the contact update. Null ACH ids, bank and account type are sent as 0, a null
            // currency as 1, and identificationTypeAccount always as 0.
            val flow = when (val account = selected) {
                is ACHAccount -> updateACHAccount(
                    user = user,
                    idBrand = idBrand,
                    achTransferId = account.accountForAchTransferId ?: 0,
                    description = name,
                    titularName = account.titularName.orEmpty(),
                    identification = preferences.identification.first(),
                    accountNumber = account.accountNumber.orEmpty(),
                    notificationEmail = email,
                    destinationBankId = account.destinationBankId ?: 0,
                    typeAccountId = account.typeAccountId ?: 0,
                    identificationNumberAccount = account.identificacionNumber?.toString().orEmpty(),
                    identificationTypeAccount = 0,
                    destinationAccountCurrencyId = account.destinationAccountCurrency ?: 1,
                )
                else -> {
                    // A selection that is not a PhoneSmart is replaced by a default PhoneSmart().
                    // contactId and currencyId parse to null when absent or non-numeric, for
                    // example "12a" gives a null idFavorite.
                    val contact = account as? PhoneSmart ?: PhoneSmart()
                    updateFavoriteContact(
                        idBrand = idBrand,
                        user = user,
                        idFavorite = contact.contactId?.toLongOrNull(),
                        idAccountType = null,
                        idCustomer = smartAccount.customerId ?: 0L,
                        accountNumber = contact.acountNumber.orEmpty(),
                        accountName = name,
                        email = email,
                        active = true,
                        isFavorite = true,
                        phoneNumber = contact.smartPhone,
                        idCurrencyAccount = contact.currencyId?.toIntOrNull(),
                        titularName = contact.nameAccount.orEmpty(),
                    )
                }
            }
            // Each emitted result is handled in turn, and onSuccess and onFailure each run only
            // for their own outcome.
            flow.collect { result ->
                result.onSuccess {
                    uiState = uiState.copy(isLoading = false)
                    // Unlike onNavigateBack, a successful save pops with isRestart = true.
                    emitNavEvent(NavEvent.PopBackStack(listRoute, isRestart = true))
                }
                result.onFailure {
                    uiState = uiState.copy(isLoading = false)
                    // A null error text gives an empty dialog message.
                    onFailureWithDialog(false, DialogParameters(message = it.error ?: "", showDialog = mutableStateOf(true)))
                }
            }
        }
    }

    /**
     * Pops to the same listRoute as a save, but without the restart flag.
     */
    fun onNavigateBack() = emitNavEvent(NavEvent.PopBackStack(listRoute))
}
