/*
 * Collects the recipient of a scheduled card payment and hands it to the amount screen. The screen
 * sends each keystroke, blur and click to onUIEvent as a UIEvent, and each one replaces uiState
 * with an updated copy. Change events store the cleaned value and clear that field's error, and
 * validate events set the error. getDropDownsValues fills the document and bank lists by running
 * two use cases one after the other. onContinueClick uses enableButton as a guard, builds an
 * ACHAccount from the state and navigates with it and the saved-state arguments encoded in the
 * route.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.cardpayment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCase
import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCase
import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.security.CatalogDocument
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.ScheduleRecipientRules
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * A scheduled payment to a card of another bank: the holder, their document, the bank, the card
 * number and the e-mail that gets the notice; continue goes to the amount of the payment.
 */
@HiltViewModel
class CardPaymentViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryCatalogDocumentTypeUseCase: QueryCatalogDocumentTypeUseCase,
    val queryBankListTransfer365UseCase: QueryBankListTransfer365UseCase,
) : BaseViewModel() {

    /**
     * Each error Pair holds the shown flag in first and the string resource of its message in
     * second; handlers only ever change first.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val names: String = "",
        val lastNames: String = "",
        val namesError: Pair<Boolean, Int> = Pair(false, R.string.schedule_names_error),
        val documentList: List<CatalogDocument> = emptyList(),
        val document: CatalogDocument? = null,
        val documentNumber: String = "",
        val personalIdError: Pair<Boolean, Int> = Pair(false, R.string.schedule_document_error),
        val bankList: List<BankTransfer365> = emptyList(),
        val bank: BankTransfer365? = null,
        val destinationAccountNumber: String = "",
        val isDestinationAccountNumberError: Boolean = false,
        val destinationEmail: String = "",
        val destinationEmailError: Pair<Boolean, Int> = Pair(false, R.string.schedule_email_error),
    ) {
        /**
         * Checks the document and e-mail directly instead of reading their error flags, so the
         * button can enable before the fields lose focus and are validated. namesError is the
         * exception, because it is recomputed on every name keystroke.
         */
        val enableButton: Boolean
            get() = names.isNotBlank() && lastNames.isNotBlank() && !namesError.first &&
                ScheduleRecipientRules.isValidDocument(documentNumber, document) && bank != null &&
                destinationAccountNumber.length in CARD_LENGTH && ScheduleRecipientRules.isValidEmail(destinationEmail)
    }

    sealed class UIEvent {
        data object OnGetDropDownsValues : UIEvent()
        data class OnNamesChanged(val value: String) : UIEvent()
        data class OnLastNamesChanged(val value: String) : UIEvent()
        data class OnDocumentTypeSelected(val value: String) : UIEvent()
        data class OnDocumentChanged(val value: String) : UIEvent()
        data object OnValidateDocument : UIEvent()
        data class OnBankSelected(val value: String) : UIEvent()
        data class OnDestinationAccountNumberChanged(val value: String) : UIEvent()
        data object OnValidateDestinationAccountNumber : UIEvent()
        data class OnDestinationEmailValueChange(val value: String) : UIEvent()
        data object OnValidateDestinationEmail : UIEvent()
        data object OnContinueClick : UIEvent()
        data object OnNavigateBack : UIEvent()
        data object OnNavigateHome : UIEvent()
    }

    /**
     * Compose snapshot state: every handler assigns a new copy, so the screen recomposes on each
     * change.
     */
    var uiState by mutableStateOf(UiState())

    /**
     * Navigation arguments read once at construction; a missing key falls back to an empty string,
     * 0 or a default SmartAccountID.
     */
    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val identification: String = savedStateHandle.get<String>("identification").orEmpty()
    val transferType: Int = savedStateHandle.get<Int>("transfer_type") ?: 0
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()

    fun validateName(value: String, tag: String): String = ScheduleRecipientRules.validateName(value, tag)

    /**
     * Both name handlers recompute namesError from the two fields together, so fixing one name
     * does not clear an error the other still causes. Choosing a document type empties the number,
     * because the cleaning rule depends on the type.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetDropDownsValues -> getDropDownsValues()
            is UIEvent.OnNamesChanged -> uiState = uiState.copy(
                names = event.value,
                namesError = uiState.namesError.copy(first = ScheduleRecipientRules.isShortName(event.value) || ScheduleRecipientRules.isShortName(uiState.lastNames)),
            )
            is UIEvent.OnLastNamesChanged -> uiState = uiState.copy(
                lastNames = event.value,
                namesError = uiState.namesError.copy(first = ScheduleRecipientRules.isShortName(uiState.names) || ScheduleRecipientRules.isShortName(event.value)),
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
            // shows the error once validated.
            UIEvent.OnValidateDocument -> uiState = uiState.copy(
                personalIdError = uiState.personalIdError.copy(
                    first = !ScheduleRecipientRules.isValidDocument(uiState.documentNumber, uiState.document)
                )
            )
            is UIEvent.OnBankSelected -> uiState = uiState.copy(bank = uiState.bankList.firstOrNull { it.name == event.value })
            is UIEvent.OnDestinationAccountNumberChanged -> uiState = uiState.copy(
                destinationAccountNumber = event.value.filter(Char::isDigit).take(CARD_LENGTH.last),
                isDestinationAccountNumberError = false,
            )
            // The change handler keeps only digits and caps them at CARD_LENGTH.last (16). Only
            // short numbers can be flagged: 14 digits sets the error, while 15 or 16 clear it.
            UIEvent.OnValidateDestinationAccountNumber -> uiState = uiState.copy(
                isDestinationAccountNumberError = uiState.destinationAccountNumber.length !in CARD_LENGTH
            )
            is UIEvent.OnDestinationEmailValueChange -> uiState = uiState.copy(
                destinationEmail = event.value.trim(),
                destinationEmailError = uiState.destinationEmailError.copy(first = false),
            )
            // Shares its rule with enableButton, so a shown error always means the button is off.
            UIEvent.OnValidateDestinationEmail -> uiState = uiState.copy(
                destinationEmailError = uiState.destinationEmailError.copy(
                    first = !ScheduleRecipientRules.isValidEmail(uiState.destinationEmail)
                )
            )
            UIEvent.OnContinueClick -> onContinueClick()
            // Pops back to the screen where the type of send is chosen.
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferShceduleTypeOfSendScreen.route))
            // Returns to home, passing true and HomeState.OLD_STATE as the pop's extra arguments.
            UIEvent.OnNavigateHome -> emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, true, HomeState.OLD_STATE))
        }
    }

    /** The document types a transfer accepts, then the banks of Transfer 365. */
    fun getDropDownsValues() = executeUseCase {
        // Set inside the failure callbacks so the code after a collection can see whether that
        // query failed.
        var failed = false
        // collectLatest suspends until the flow completes, so the bank query below starts only
        // after this one has finished. A missing payload becomes an empty document list.
        queryCatalogDocumentTypeUseCase(idBrand, user, TRANSFER_IDENTIFICATION).collectLatest { result ->
            result.onLoading { uiState = uiState.copy(isLoading = true) }
            result.onSuccess { data -> uiState = uiState.copy(documentList = data?.catalogTypeIndentification.orEmpty()) }
            result.onFailure { failed = true; onFailure(it) }
        }
        // After a failed document query the bank query is skipped, so only one error dialog is
        // raised.
        if (failed) return@executeUseCase
        // isLoading is cleared only when the bank list arrives, so the loading state covers both
        // queries.
        queryBankListTransfer365UseCase(idBrand, user).collectLatest { result ->
            result.onSuccess { data -> uiState = uiState.copy(isLoading = false, bankList = data) }
            result.onFailure { failed = true; onFailure(it) }
        }
    }

    /** With every field valid, goes to the amount with the card as the destination account. */
    fun onContinueClick() {
        // Reads the state once, so the guard and the account are built from the same snapshot.
        val state = uiState
        if (!state.enableButton) return
        // Example: names " Ana " and last names "Mora" give the titular name "Ana Mora". The card
        // number goes in as the account number.
        val card = ACHAccount(
            accountNumber = state.destinationAccountNumber,
            titularName = "${state.names.trim()} ${state.lastNames.trim()}",
            destinationBankDescription = state.bank?.name,
            destinationBankId = state.bank?.bankId?.toInt(),
            notificationEmail = state.destinationEmail,
        )
        // The route segments are the encoded origin account, the encoded card and the transfer
        // type, with the e-mail added as a query parameter.
        navigateTo(
            "${Screen.TransferScheduled365AmountScreen.baseRoute}/${encodeData(smartAccount)}/${encodeData(card)}/$transferType?email=${state.destinationEmail}"
        )
    }

    /**
     * Clears loading first, so a failure in either query stops the spinner before the dialog is
     * requested.
     */
    fun onFailure(httpError: HttpError) {
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(false, DialogParameters(message = httpError.error ?: "", showDialog = mutableStateOf(true)))
    }

    companion object {
        /** Card numbers have 15 (American Express) or 16 digits. */
        val CARD_LENGTH = 15..16
        /**
         * Passed as the third argument of the document-type catalog query.
         */
        const val TRANSFER_IDENTIFICATION = 1
    }
}
