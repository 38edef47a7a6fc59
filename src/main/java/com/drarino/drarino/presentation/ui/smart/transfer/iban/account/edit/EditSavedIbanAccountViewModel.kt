/*
 * Edits one saved IBAN account of the smart account. loadAccount fetches the list filtered by the
 * route's account id and shows that account's number. The name and favourite fields are edited in
 * UiState. Save and delete both go through submit, which keeps isLoading set while the call runs.
 * On success it pops back to the account list with edit_success=true; on failure it shows a dialog
 * with the backend's message.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.account.edit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountDeleteUseCase
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountUpdateUseCase
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCase
import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Renames a saved IBAN account, marks it favourite or deletes it; then back to the list with edit_success. */
@HiltViewModel
class EditSavedIbanAccountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val queryListSinpeAccount: QueryListSinpeAccountUseCase,
    private val updateSinpeAccount: MutationManageSinpeAccountUpdateUseCase,
    private val deleteSinpeAccount: MutationManageSinpeAccountDeleteUseCase,
) : BaseViewModel() {

    /**
     * nameError is raised only by a blank save and is cleared again by the next name edit.
     */
    data class UiState(
        val accountNumber: String = "",
        val name: String = "",
        val isFavorite: Boolean = false,
        val nameError: Boolean = false,
        val isLoading: Boolean = false,
    )

    var uiState by mutableStateOf(UiState())

    /**
     * A missing id_brand falls back to the Costa Rica brand id, and a missing account_id falls
     * back to 0.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: Brand.CostaRica.id
    val accountId: Int = savedStateHandle.get<Int>("account_id") ?: 0
    /**
     * An absent smart account becomes an empty SmartAccountID, which is still encoded into the
     * list route on success.
     */
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()

    fun onNameChanged(value: String) { uiState = uiState.copy(name = value, nameError = false) }

    fun onFavoriteChanged(value: Boolean) { uiState = uiState.copy(isFavorite = value) }

    /** Fills in the saved account's number. */
    fun loadAccount() = executeUseCase {
        // The query is already filtered by idAccount, and the returned list is searched again for
        // the matching accountId; when none matches, the number stays empty.
        queryListSinpeAccount(
            user = preferences.userName.first(),
            idBrand = idBrand,
            identification = preferences.identification.first(),
            country = Brand.CostaRica.countryCode,
            idAccount = accountId.toLong(),
            accountNumber = "",
        ).collect { result ->
            result.onSuccess { list ->
                val account = list.data.orEmpty().firstOrNull { it.accountId == accountId }
                uiState = uiState.copy(accountNumber = account?.sinpeAccount.orEmpty())
            }
            result.onFailure {
                // A missing error text gives an empty message; showDialog starts true so the
                // dialog appears at once.
                onFailureWithDialog(false, DialogParameters(message = it.error ?: "", showDialog = mutableStateOf(true)))
            }
        }
    }

    /** Saving needs a name. */
    fun onSaveClick() {
        // isBlank treats a name of only spaces as empty, so '   ' raises nameError and no call is
        // made.
        if (uiState.name.isBlank()) {
            uiState = uiState.copy(nameError = true)
            return
        }
        submit {
            // The name is trimmed before sending, so ' Casa ' is saved as 'Casa'; the account
            // number is the one loadAccount filled in, or empty if it found none.
            updateSinpeAccount(
                user = preferences.userName.first(),
                idBrand = idBrand,
                identification = preferences.identification.first(),
                accountNumber = uiState.accountNumber,
                idCurrency = 1L,
                nameAccount = uiState.name.trim(),
                idAccount = accountId,
                isFavorite = uiState.isFavorite,
                idBank = 0L,
                typeAccount = 0L,
            )
        }
    }

    /**
     * Deleting needs no check: it sends the user, brand, identification and account id.
     */
    fun onDeleteClick() = submit {
        deleteSinpeAccount(preferences.userName.first(), idBrand, preferences.identification.first(), accountId)
    }

    private fun submit(call: suspend () -> Flow<DrarinoResult<SaveSinpeAccount>>) {
        // Loading is set before the coroutine starts so the screen shows it at once; both result
        // branches clear it.
        uiState = uiState.copy(isLoading = true)
        executeUseCase {
            call().collect { result ->
                result.onSuccess {
                    uiState = uiState.copy(isLoading = false)
                    // PopAndNavigate gets the list route with the encoded smart account and
                    // edit_success=true, plus the list's route pattern as the entry to pop to.
                    emitNavEvent(
                        NavEvent.PopAndNavigate(
                            "${Screen.SmartTransferIbanAccountScreen.baseRoute}/${encodeData(smartAccount)}?edit_success=true",
                            Screen.SmartTransferIbanAccountScreen.route,
                        )
                    )
                }
                result.onFailure {
                    uiState = uiState.copy(isLoading = false)
                    onFailureWithDialog(false, DialogParameters(message = it.error ?: "", showDialog = mutableStateOf(true)))
                }
            }
        }
    }

    /**
     * Going back pops to the list screen without the edit_success flag.
     */
    fun onNavigateBack() = emitNavEvent(NavEvent.PopBackStack(Screen.SmartTransferIbanAccountScreen.route))
}
