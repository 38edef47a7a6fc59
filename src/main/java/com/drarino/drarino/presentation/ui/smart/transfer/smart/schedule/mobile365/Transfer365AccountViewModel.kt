/*
 * Collects the holder, document, bank, account type and phone of a scheduled Transfer 365 and
 * hands them to the amount screen. The transfer type from saved state picks the starting titles,
 * so a mobile transfer and an account transfer share this class. getListValues loads the document,
 * bank and account-type lists one after the other, stopping at the first failure. Failures are
 * shown through DialogState in uiState instead of the base dialog. onContinueClick uses
 * enableButton as a guard and encodes the origin account and an ACHAccount into the route.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.mobile365

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCase
import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCase
import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.accountsmart.SmartAccountType
import com.drarino.domain.model.security.CatalogDocument
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.ScheduleRecipientRules
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * A scheduled Transfer 365 to a phone (or an account of another bank): the holder, their
 * document, the bank, the account type and the phone; continue goes to the amount.
 */
@HiltViewModel
class Transfer365AccountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryCatalogDocumentTypeUseCase: QueryCatalogDocumentTypeUseCase,
    val queryBankListTransfer365UseCase: QueryBankListTransfer365UseCase,
    val querySmartAccountTypeUseCase: QuerySmartAccountTypeUseCase,
) : BaseViewModel() {

    /** The dialog the screen shows while [isActive] is true. */
    data class DialogState(
        val isActive: MutableState<Boolean> = mutableStateOf(false),
        @StringRes val titleResource: Int = R.string.schedule_dialog_error_title,
        @StringRes val descriptionResource: Int = R.string.schedule_empty,
        val description: String = "",
        @StringRes val positiveResource: Int = R.string.schedule_dialog_accept,
        @StringRes val negativeResource: Int = R.string.schedule_empty,
        val negativeAction: () -> Unit = {},
        val dismissAction: () -> Unit = {},
    )

    /**
     * screenTitle, screenSubtitle and typeAccountLabel are string resources chosen once from the
     * transfer type; no event changes them.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val openDialog: DialogState = DialogState(),
        @StringRes val screenTitle: Int = R.string.schedule_365_account_title,
        @StringRes val screenSubtitle: Int = R.string.schedule_365_mobile_subtitle,
        @StringRes val typeAccountLabel: Int = R.string.schedule_account_type,
        val names: String = "",
        val lastNames: String = "",
        val namesError: Pair<Boolean, Int> = Pair(false, R.string.schedule_names_error),
        val documentList: List<CatalogDocument> = emptyList(),
        val document: CatalogDocument? = null,
        val documentNumber: String = "",
        val personalIdError: Pair<Boolean, Int> = Pair(false, R.string.schedule_document_error),
        val bankList: List<BankTransfer365> = emptyList(),
        val bank: BankTransfer365? = null,
        val accountTypeList: List<SmartAccountType?> = emptyList(),
        val type: SmartAccountType? = null,
        val phoneNumber: String = "",
        val isPhoneNumberError: Boolean = false,
    ) {
        // Example: "8888 1234" becomes "88881234" through the phone handler and meets
        // PHONE_LENGTH. Seven digits leave the button off.
        val enableButton: Boolean
            get() = names.isNotBlank() && lastNames.isNotBlank() && !namesError.first &&
                ScheduleRecipientRules.isValidDocument(documentNumber, document) && bank != null && type != null &&
                phoneNumber.length == PHONE_LENGTH
    }

    sealed class UIEvent {
        data object OnGetListValues : UIEvent()
        data class OnNamesChanged(val value: String) : UIEvent()
        data class OnLastNamesChanged(val value: String) : UIEvent()
        data object OnValidateNameLength : UIEvent()
        data class OnDocumentTypeSelected(val value: String) : UIEvent()
        data class OnDocumentChanged(val value: String) : UIEvent()
        data object OnValidateDocument : UIEvent()
        data class OnBankSelected(val value: String) : UIEvent()
        data class OnAccountTypeSelected(val value: String) : UIEvent()
        data class OnPhoneChanged(val value: String) : UIEvent()
        data object OnValidatePhoneNumber : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
        data object OnNavigateHome : UIEvent()
    }

    /**
     * A missing transfer_type defaults to the mobile transfer, which also selects the mobile
     * titles below.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val originAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("origin_account") ?: SmartAccountID()
    val identification: String = savedStateHandle.get<String>("identification").orEmpty()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: SmartTransferTypes.SmartToMobile.id

    /**
     * Must stay below transferType: properties initialize in declaration order, and moving it
     * above would make it read transferType before it is set.
     */
    var uiState by mutableStateOf(
        if (transferType == SmartTransferTypes.SmartToMobile.id) {
            UiState(screenTitle = R.string.schedule_365_mobile_title, typeAccountLabel = R.string.schedule_mobile_account_type)
        } else {
            UiState()
        }
    )

    fun validateName(value: String, tag: String): String = ScheduleRecipientRules.validateName(value, tag)

    /**
     * Typing a first name only stores it. The names error is recomputed when the last name changes
     * or when OnValidateNameLength arrives.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetListValues -> getListValues()
            is UIEvent.OnNamesChanged -> uiState = uiState.copy(names = event.value)
            is UIEvent.OnLastNamesChanged -> uiState = uiState.copy(
                lastNames = event.value,
                namesError = uiState.namesError.copy(first = ScheduleRecipientRules.isShortName(uiState.names) || ScheduleRecipientRules.isShortName(event.value)),
            )
            UIEvent.OnValidateNameLength -> uiState = uiState.copy(
                namesError = uiState.namesError.copy(first = ScheduleRecipientRules.isShortName(uiState.names) || ScheduleRecipientRules.isShortName(uiState.lastNames))
            )
            is UIEvent.OnDocumentTypeSelected -> uiState = uiState.copy(
                document = uiState.documentList.firstOrNull { it.descripcion == event.value },
                documentNumber = "",
                personalIdError = uiState.personalIdError.copy(first = false),
            )
            is UIEvent.OnDocumentChanged -> uiState = uiState.copy(
                documentNumber = ScheduleRecipientRules.cleanDocument(event.value, uiState.document),
                personalIdError = uiState.personalIdError.copy(first = false),
            )
            // The error is the negation of isValidDocument, so an empty number or no selected type
            // is flagged.
            UIEvent.OnValidateDocument -> uiState = uiState.copy(
                personalIdError = uiState.personalIdError.copy(
                    first = !ScheduleRecipientRules.isValidDocument(uiState.documentNumber, uiState.document)
                )
            )
            is UIEvent.OnBankSelected -> uiState = uiState.copy(bank = uiState.bankList.firstOrNull { it.name == event.value })
            is UIEvent.OnAccountTypeSelected -> uiState = uiState.copy(type = uiState.accountTypeList.firstOrNull { it?.description == event.value })
            is UIEvent.OnPhoneChanged -> uiState = uiState.copy(
                phoneNumber = event.value.filter(Char::isDigit).take(PHONE_LENGTH),
                isPhoneNumberError = false,
            )
            // Digits are capped at PHONE_LENGTH on input, so only short numbers can be flagged.
            UIEvent.OnValidatePhoneNumber -> uiState = uiState.copy(isPhoneNumberError = uiState.phoneNumber.length != PHONE_LENGTH)
            UIEvent.OnContinueClick -> onContinueClick()
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferShceduleTypeOfSendScreen.route))
            UIEvent.OnNavigateHome -> emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, true, HomeState.OLD_STATE))
        }
    }

    /** The document types a transfer accepts, the banks of Transfer 365 and the account types. */
    fun getListValues() = executeUseCase {
        // Records a failure in any of the three queries so the next query is skipped.
        var failed = false
        // collectLatest suspends until each flow completes, so the three queries run in sequence,
        // not in parallel.
        queryCatalogDocumentTypeUseCase(idBrand, user, TRANSFER_IDENTIFICATION).collectLatest { result ->
            result.onLoading { uiState = uiState.copy(isLoading = true) }
            result.onSuccess { data -> uiState = uiState.copy(documentList = data?.catalogTypeIndentification.orEmpty()) }
            result.onFailure { failed = true; onFailure(it) }
        }
        if (failed) return@executeUseCase
        queryBankListTransfer365UseCase(idBrand, user).collectLatest { result ->
            result.onSuccess { data -> uiState = uiState.copy(bankList = data) }
            result.onFailure { failed = true; onFailure(it) }
        }
        if (failed) return@executeUseCase
        // isLoading is cleared only here, when the account types arrive, so the loading state
        // spans all three queries; a null result becomes an empty list.
        querySmartAccountTypeUseCase(idBrand, user).collectLatest { result ->
            result.onSuccess { data -> uiState = uiState.copy(isLoading = false, accountTypeList = data.result.orEmpty()) }
            result.onFailure { failed = true; onFailure(it) }
        }
    }

    /** With every field valid, goes to the amount with the phone as the destination account. */
    fun onContinueClick() {
        // Reads one snapshot of the state for the guard and the account.
        val state = uiState
        if (!state.enableButton) return
        // typeAccountId is the account type's key parsed as an integer, or null when the key is
        // not numeric.
        val destiny = ACHAccount(
            accountNumber = state.phoneNumber,
            titularName = "${state.names.trim()} ${state.lastNames.trim()}",
            destinationBankDescription = state.bank?.name,
            destinationBankId = state.bank?.bankId?.toInt(),
            typeAccountId = state.type?.key?.toIntOrNull(),
        )
        // Unlike the card payment, no e-mail query parameter is added.
        navigateTo(
            "${Screen.TransferScheduled365AmountScreen.baseRoute}/${encodeData(originAccount)}/${encodeData(destiny)}/$transferType"
        )
    }

    /**
     * A new MutableState is created for each failure and captured by both actions, so dismissing
     * or pressing negative hides this dialog through the same state the screen reads.
     */
    fun onFailure(httpError: HttpError) {
        val isActive = mutableStateOf(true)
        uiState = uiState.copy(
            isLoading = false,
            openDialog = DialogState(
                isActive = isActive,
                description = httpError.error.orEmpty(),
                dismissAction = { isActive.value = false },
                negativeAction = { isActive.value = false },
            ),
        )
    }

    companion object {
        /**
         * PHONE_LENGTH is both the input cap and the exact length that enableButton requires.
         */
        const val PHONE_LENGTH = 8
        const val TRANSFER_IDENTIFICATION = 1
    }
}
