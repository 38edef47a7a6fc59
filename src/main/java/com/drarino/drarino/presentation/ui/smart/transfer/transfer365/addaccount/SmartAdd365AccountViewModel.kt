/*
 * Keeps the add-account form state and makes the two calls it needs. getBanks fills the bank
 * choices. onContinueClick saves the account and then opens the amount screen with the account the
 * call returns. Each input event normalises its value before copying it into uiState, and
 * enableButton is recomputed from those values on every read. Both calls run through
 * executeUseCase and share onFailure, which ends loading and raises the base dialog.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.addaccount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationAddACHAccountUseCase
import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCase
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.ScheduleRecipientRules
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.otherbanks.OtherBanksScheduleViewModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * Saves a Transfer 365 account (holder, bank, IBAN and a name for it); once saved, the amount of a
 * transfer to it follows.
 */
@HiltViewModel
class SmartAdd365AccountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryBankListTransfer365UseCase: QueryBankListTransfer365UseCase,
    val mutationAddACHAccountUseCase: MutationAddACHAccountUseCase,
) : BaseViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val holderName: String = "",
        val bankList: List<BankTransfer365> = emptyList(),
        val bank: BankTransfer365? = null,
        val iban: String = "",
        val isIbanError: Boolean = false,
        val favoriteName: String = "",
    ) {
        /**
         * Example: holder "  Ana " trims to three characters, so it passes only when NAME_MIN is
         * at most three; a bank must also be chosen and the IBAN must pass
         * OtherBanksScheduleViewModel.isValidIban.
         */
        val enableButton: Boolean
            get() = holderName.trim().length >= ScheduleRecipientRules.NAME_MIN && bank != null &&
                OtherBanksScheduleViewModel.isValidIban(iban)
    }

    sealed class UIEvent {
        data object OnGetBanks : UIEvent()
        data class OnHolderNameChanged(val value: String) : UIEvent()
        data class OnBankSelected(val bank: BankTransfer365) : UIEvent()
        data class OnIbanChanged(val value: String) : UIEvent()
        data class OnFavoriteNameChanged(val value: String) : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val originAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("origin_account") ?: SmartAccountID()
    val identification: String = savedStateHandle.get<String>("identification").orEmpty()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    /**
     * Compared with the sending-type base route when going back; any other value, the empty
     * default included, returns to the account list.
     */
    val previousScreen: String = savedStateHandle.get<String>("previous_screen").orEmpty()

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetBanks -> getBanks()
            is UIEvent.OnHolderNameChanged -> uiState = uiState.copy(holderName = ScheduleRecipientRules.validateName(event.value, ScheduleRecipientRules.LAST_NAME))
            is UIEvent.OnBankSelected -> uiState = uiState.copy(bank = event.bank)
            is UIEvent.OnIbanChanged -> {
                // Example: "cr05 0152-0200" becomes "CR0501520200" when IBAN_LENGTH is at least
                // 12, because spaces and dashes are dropped and anything past IBAN_LENGTH
                // characters is cut.
                val iban = event.value.uppercase().filter { it.isLetterOrDigit() }.take(OtherBanksScheduleViewModel.IBAN_LENGTH)
                // A shorter IBAN never shows an error while it is being typed; only a full-length
                // value that fails validation does.
                uiState = uiState.copy(
                    iban = iban,
                    isIbanError = iban.length == OtherBanksScheduleViewModel.IBAN_LENGTH && !OtherBanksScheduleViewModel.isValidIban(iban),
                )
            }
            is UIEvent.OnFavoriteNameChanged -> uiState = uiState.copy(favoriteName = event.value.take(FAVORITE_MAX))
            UIEvent.OnContinueClick -> onContinueClick()
            // Pops to the sending-type screen only when previousScreen equals its base route; the
            // account list passes its own route, so arrivals from there go back to it.
            UIEvent.OnNavigateBack -> emitNavEvent(
                NavEvent.PopBackStack(
                    if (previousScreen == Screen.SmartSelectSendingTypeScreen.baseRoute) Screen.SmartSelectSendingTypeScreen.route
                    else Screen.SmartACHAccountsListScreen.route
                )
            )
        }
    }

    fun getBanks() = executeUseCase {
        queryBankListTransfer365UseCase(idBrand, user).collectLatest { result ->
            result.onLoading { uiState = uiState.copy(isLoading = true) }
            // A successful load replaces the whole bank list, but a bank already chosen stays in
            // uiState even if the new list lacks it.
            result.onSuccess { uiState = uiState.copy(isLoading = false, bankList = it) }
            result.onFailure { onFailure(it.error) }
        }
    }

    /** Saves the account as a favourite named by the user, or by its holder when no name is given. */
    fun onContinueClick() {
        // A snapshot taken at the click, so the call sends the values as they were then even if
        // the fields change while it runs.
        val state = uiState
        if (!state.enableButton) return
        executeUseCase {
            // A blank favourite name falls back to the trimmed holder name, so holder " Ana Rojas
            // " saves as "Ana Rojas". The IBAN fills both IBAN parameters, and a missing bank id
            // sends 0.
            mutationAddACHAccountUseCase(
                idBrand = idBrand,
                user = user,
                ibanAccountNumber = state.iban,
                favoriteName = state.favoriteName.trim().ifBlank { state.holderName.trim() },
                addFavorite = true,
                phoneTypeId = 0,
                accountILSId = state.bank?.bankId?.toInt() ?: 0,
                accountHolderName = state.holderName.trim(),
                accountHolderId = identification,
                typeIdentification = 0,
                sourceCurrency = originAccount.idAccount ?: 0,
                accountHolderIban = state.iban,
            ).collectLatest { result ->
                result.onLoading { uiState = uiState.copy(isLoading = true) }
                // The amount screen receives the account returned by the call, not the form
                // values, together with originAccount and the transferType this screen was opened
                // with.
                result.onSuccess { account ->
                    uiState = uiState.copy(isLoading = false)
                    navigateTo(
                        "${Screen.SmartTransfer365EditAmountScreen.baseRoute}/${encodeData(originAccount)}/${encodeData(account)}/$transferType"
                    )
                }
                result.onFailure { onFailure(it.error) }
            }
        }
    }

    /**
     * A null message becomes an empty string in the dialog.
     */
    private fun onFailure(message: String?) {
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(false, DialogParameters(message = message.orEmpty(), showDialog = mutableStateOf(true)))
    }

    companion object {
        /**
         * Longest favourite name kept; longer input is cut to its first 30 characters.
         */
        const val FAVORITE_MAX = 30
    }
}
