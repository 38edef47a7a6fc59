package com.drarino.drarino.presentation.ui.home.product

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.balance.QueryBalanceCardInformationUseCase
import com.drarino.domain.interaction.home.CardIssuanceNVUseCase
import com.drarino.domain.interaction.home.MutationAccountStatusUseCase
import com.drarino.domain.interaction.home.QueryGetCryptoCurrencyMovementsUseCase
import com.drarino.domain.interaction.home.QueryProductSinpeAccountsUseCase
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCase
import com.drarino.domain.model.accountsmart.SinpeAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.balance.Account
import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.crypto.CryptoCurrencyMovement
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.security.MiniCardsItem
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * A product of the home (credit, smart account, crypto, Visa card): its movements, tips and the
 * actions that lead to payment, transfer, saving, disbursement and card issuance.
 */
@HiltViewModel
class ProductViewModel @Inject constructor(
    val dataStorePreferences: DataStorePreferences,
    val queryListSinpeAccountUseCaseImpl: QueryProductSinpeAccountsUseCase,
    val mutationAccountStatusUseCase: MutationAccountStatusUseCase,
    val balanceCardInformationUseCase: QueryBalanceCardInformationUseCase,
    val cardIssuanceNVUseCase: CardIssuanceNVUseCase,
    val queryGetCryptoCurrencyMovementsUseCase: QueryGetCryptoCurrencyMovementsUseCase,
    val mutationUserEventMobileSaveUseCase: MutationUserEventMobileSaveUseCase,
    val nfcHelper: NfcHelper,
) : BaseViewModel() {

    data class UIState(
        val isLoading: Boolean = false,
        val idBrand: String = "",
        val pkUser: String = "",
        val email: String = "",
        val identification: String = "",
        val userName: String = "",
        val userStatus: ValidateUserStatus? = null,
        val balance: Balance? = null,
        val configurationVersion: ConfigurationVersion? = null,
        val miniCardList: List<MiniCardsItem> = emptyList(),
        val dialogParameters: DialogParameters? = null,
        val openDialog: Boolean = false,
        val userInitialsState: Boolean = false,
        val userInitials: String = "",
        val isVolatileDialogVisibleState: Boolean = false,
        val showVolatileDialog: Boolean = false,
        val dontShowAgainChecked: Boolean = false,
        val cryptoMovements: Flow<PagingData<CryptoCurrencyMovement>> = emptyFlow(),
        val isExpanded: Boolean = false,
        val isExpandedByClick: Boolean = false,
        val isBackPressed: Boolean = false,
        val collapsedPage: Int = 0,
        val expandedPage: Int = 0,
        val notificationRoute: String = "",
        val cryptoIsNotEmptyState: Boolean = false,
        val isCryptoTransferEnabled: Boolean = true,
    )

    sealed class UIEvent {
        data object OnActionIsLoading : UIEvent()
        data object OnCreateDrarinoVisa : UIEvent()
        data class OnCryptoItem(val item: Any?) : UIEvent()
        data object OnDialog : UIEvent()
        data class OnDisclaimerChecked(val checked: Boolean) : UIEvent()
        data class OnDisclaimerShowAgain(val show: Boolean) : UIEvent()
        data object OnEnableAutomaticPayment : UIEvent()
        data object OnGetAutomaticPaymentConfiguration : UIEvent()
        data object OnGetCryptoMovements : UIEvent()
        data class OnLoadingValueChanged(val value: Boolean) : UIEvent()
        data object OnNavigateToCryptoDetailScreen : UIEvent()
        data object OnNavigateToCryptoMarket : UIEvent()
        data object OnNavigateToCryptoMovements : UIEvent()
        data object OnNavigateToCryptoWallet : UIEvent()
        data object OnNavigateToDisbursement : UIEvent()
        data object OnNavigateToHomeDrarinoVisa : UIEvent()
        data object OnNavigateToMaintenanceAlert : UIEvent()
        data object OnNavigateToProfileScreen : UIEvent()
        data object OnNavigateToSmartOriginationFlow : UIEvent()
        data object OnOpenSmartAccount : UIEvent()
        data object OnSaveFirebaseToken : UIEvent()
        data object OnSetUserData : UIEvent()
        data object OnVisaCardExpiredDialog : UIEvent()
        data object OnSignSmartAccount : UIEvent()
        data class OnUpdateCollapsedPage(val page: Int) : UIEvent()
        data class OnUpdateExpandedPage(val page: Int) : UIEvent()
        data class OnUpdateIsExpanded(val isExpanded: Boolean) : UIEvent()
        data class OnUpdateIsExpandedByClick(val isExpandedByClick: Boolean) : UIEvent()
        data class OnUpdateIsBackPressed(val isBackPressed: Boolean) : UIEvent()
        data class OnUpdateShouldShowDisclaimer(val shouldShow: Boolean, val begin: Boolean) : UIEvent()
        data class OnValidateNotificationRoute(val route: String) : UIEvent()
    }

    sealed class BaseEvent {
        data object OnShowCardIssuanceError : BaseEvent()
    }

    var uiState by mutableStateOf(UIState())

    val email: String get() = uiState.email
    val identification: String get() = uiState.identification
    val userName: String get() = uiState.userName
    val pkUser: String get() = uiState.pkUser
    val balanceCredit: Balance? get() = uiState.balance
    val configurationVersion: ConfigurationVersion? get() = uiState.configurationVersion
    var whatsAppLink: String = ""
    var deposits: Double = 0.0
    @StringRes
    var productScreenTitle: Int = R.string.home_movements

    /** The account the smart account actions start from. */
    var selectedAccount: Account? = null

    /** Takes the signed-in user's data and products from the home. */
    fun setProductData(
        idBrand: String,
        pkUser: String,
        email: String,
        identification: String,
        userName: String,
        userStatus: ValidateUserStatus?,
        balance: Balance?,
    ) {
        uiState = uiState.copy(
            idBrand = idBrand, pkUser = pkUser, email = email, identification = identification,
            userName = userName, userStatus = userStatus, balance = balance,
        )
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoadingValueChanged -> uiState = uiState.copy(isLoading = event.value)
            UIEvent.OnActionIsLoading -> uiState = uiState.copy(isLoading = true)
            UIEvent.OnCreateDrarinoVisa -> onCreateDrarinoVisa { onUIEvent(UIEvent.OnLoadingValueChanged(it)) }
            is UIEvent.OnCryptoItem -> Unit
            UIEvent.OnDialog -> uiState = uiState.copy(openDialog = !uiState.openDialog)
            is UIEvent.OnDisclaimerChecked -> uiState = uiState.copy(dontShowAgainChecked = event.checked)
            is UIEvent.OnDisclaimerShowAgain -> updateShouldShowDisclaimer(event.show, false)
            UIEvent.OnEnableAutomaticPayment, UIEvent.OnGetAutomaticPaymentConfiguration -> navigateToMyCards()
            UIEvent.OnGetCryptoMovements -> onCallQueryGetCryptoMovements()
            UIEvent.OnNavigateToCryptoDetailScreen, UIEvent.OnNavigateToCryptoMovements,
            UIEvent.OnNavigateToCryptoWallet -> navigateTo(
                fill(Screen.CryptoWalletScreen.route, "user" to userName, "id_brand" to uiState.idBrand,
                    "identification" to identification, "id_client" to idClient(), "id_loan_client" to idLoanClient())
            )
            UIEvent.OnNavigateToCryptoMarket -> navigateTo(
                fill(Screen.CryptoMarketCurrencyDetailsScreen.route, "user" to userName, "id_brand" to uiState.idBrand,
                    "crypto_coin" to "BTC")
            )
            UIEvent.OnNavigateToDisbursement -> navigateTo(Screen.DisbursementAccountScreen.route)
            UIEvent.OnNavigateToHomeDrarinoVisa -> onNavigateToHomeDrarinoVisa()
            UIEvent.OnNavigateToMaintenanceAlert -> navigateTo(Screen.MaintenanceScreen.route)
            UIEvent.OnNavigateToProfileScreen -> navigateTo(
                fill(Screen.ProfileScreen.route, "id_brand" to uiState.idBrand, "id_client" to idClient())
            )
            UIEvent.OnNavigateToSmartOriginationFlow -> navigateTo(
                fill(Screen.SmartScreen.route, "id_global_request" to idRequestGlobal(), "coming_from_crypto" to false,
                    "id_user_request" to idRequestSysde())
            )
            UIEvent.OnOpenSmartAccount -> callSinpeAccountsListUseCase(selectedAccount)
            UIEvent.OnSaveFirebaseToken -> onSaveFirebaseToken(null)
            UIEvent.OnSetUserData -> onSetUserData()
            UIEvent.OnVisaCardExpiredDialog -> onVisaCardExpiredDialog()
            UIEvent.OnSignSmartAccount -> onCallMutationAccountStatusUseCase(false)
            is UIEvent.OnUpdateCollapsedPage -> uiState = uiState.copy(collapsedPage = event.page)
            is UIEvent.OnUpdateExpandedPage -> uiState = uiState.copy(expandedPage = event.page)
            is UIEvent.OnUpdateIsExpanded -> uiState = uiState.copy(isExpanded = event.isExpanded)
            is UIEvent.OnUpdateIsExpandedByClick -> uiState = uiState.copy(isExpandedByClick = event.isExpandedByClick)
            is UIEvent.OnUpdateIsBackPressed -> uiState = uiState.copy(isBackPressed = event.isBackPressed)
            is UIEvent.OnUpdateShouldShowDisclaimer -> updateShouldShowDisclaimer(event.shouldShow, event.begin)
            is UIEvent.OnValidateNotificationRoute -> if (event.route.isNotEmpty()) {
                uiState = uiState.copy(notificationRoute = "")
                navigateTo(event.route)
            }
        }
    }

    private fun idClient(): Int = uiState.userStatus?.infoUser?.idClient ?: 0
    private fun idLoanClient(): Int = uiState.userStatus?.infoCredit?.idLoanClient ?: 0
    private fun idRequestSysde(): Long = uiState.userStatus?.infoBankAccount?.infoRequest?.idRequestSysde ?: 0L
    private fun idRequestGlobal(): Long = uiState.userStatus?.infoBankAccount?.infoRequest?.idRequestGlobal ?: 0L

    private fun fill(route: String, vararg values: Pair<String, Any?>): String =
        values.fold(route) { acc, (key, value) -> acc.replace("{$key}", Uri.encode(value?.toString().orEmpty())) }

    private fun encode(value: Any?): String = Gson().toJson(value)

    fun callSinpeAccountsListUseCase(account: Account?, onLoadingValueChange: (Boolean) -> Unit = {
        uiState = uiState.copy(isLoading = it)
    }) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelCallSinpeAccountsListUseCaseInlinedExecuteUseCaseDefaultClosure(
                this, true, this, onLoadingValueChange, account
            )
        )
    }

    fun onCallMutationAccountStatusUseCase(comingFromCrypto: Boolean) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
                this, true, this, comingFromCrypto
            )
        )
    }

    fun onCallQueryBalanceCardInformation(onLoadingValueChange: (Boolean) -> Unit) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCallQueryBalanceCardInformationInlinedExecuteUseCaseDefaultClosure(
                this, true, this, onLoadingValueChange
            )
        )
    }

    fun onCallQueryGetCryptoMovements() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCallQueryGetCryptoMovementsInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    fun onCreateDrarinoVisa(onLoadingValueChange: (Boolean) -> Unit) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCreateDrarinoVisaInlinedExecuteUseCaseDefaultClosure(
                this, true, this, onLoadingValueChange
            )
        )
    }

    fun onSaveFirebaseToken(token: String?) {
        executeCoroutineProcess(ProductViewModelOnSaveFirebaseTokenClosure1x1(this, token))
    }

    fun onSetUserData() {
        val lastLogIn = AtomicReference<String?>()
        val isVolatileDialogVisible = AtomicReference<Boolean?>()
        executeCoroutineProcess(
            ProductViewModelOnSetUserDataInlinedExecuteCoroutineProcessClosure(
                lastLogIn, this, isVolatileDialogVisible, lastLogIn, this, isVolatileDialogVisible
            )
        )
    }

    fun onVisaCardExpiredDialog() {
        val enabled = AtomicReference<Boolean?>()
        executeCoroutineProcess(
            ProductViewModelOnVisaCardExpiredDialogInlinedExecuteCoroutineProcessClosure(enabled, this, enabled, this)
        )
    }

    fun updateShouldShowDisclaimer(shouldShow: Boolean, begin: Boolean) {
        executeCoroutineProcess(
            ProductViewModelUpdateShouldShowDisclaimerInlinedExecuteCoroutineProcessClosure(this, shouldShow, this, begin)
        )
    }

    fun navigateToAddIbanAccount(sdkProductId: SmartAccountID) {
        navigateTo(
            fill(Screen.AddIbanAccountScreen.route, "id_brand" to uiState.idBrand, "previous_screen" to "product",
                "identification" to identification, "user" to email, "id_client" to idClient(),
                "id_loan_client" to idLoanClient())
        )
    }

    fun navigateToSmartAccount(account: Account?, sinpeAccounts: List<SinpeAccount>, sdkAccountID: SmartAccountID) {
        navigateTo(
            fill(Screen.SmartPaymentAccountScreenCR.route, "user" to email, "id_brand" to uiState.idBrand,
                "identification" to identification, "previous_screen" to "product", "id_client" to idClient(),
                "id_loan_client" to idLoanClient(),
                "smart_payment_accounts" to Gson().toJson(sinpeAccounts, ProductViewModelNavigateToSmartAccountInlinedEncodeDataClosure().type),
                "smart_account" to encode(sdkAccountID))
        )
    }

    fun navigateToSignScreen(urlFirmDocument: String?, comingFromCrypto: Boolean) {
        navigateTo(
            fill(Screen.SmartSignScreen.route, "id_brand" to uiState.idBrand, "id_user_request" to idRequestSysde(),
                "pk_user" to pkUser, "is_smart_evicertia" to false, "sign_document_gobal_id" to idRequestGlobal(),
                "coming_from_crypto" to comingFromCrypto, "should_get_evicertia_link" to urlFirmDocument.isNullOrEmpty())
        )
    }

    private fun visaRoute(route: String): String =
        fill(route, "id_brand" to uiState.idBrand, "pk_user" to pkUser, "id_client" to idClient(),
            "id_loan_client" to idLoanClient(), "balance_card_information" to encode(balanceCredit?.cardInformation),
            "apply_commerce" to false, "is_for_payment" to false)

    fun onNavigateToVisaActivateScreen() = navigateTo(visaRoute(Screen.VisaCardScreen.route))

    fun onNavigateToHomeDrarinoVisa() = navigateTo(visaRoute(Screen.VisaIssuanceScreen.route))

    fun navigateToMyCards() {
        navigateTo(fill(Screen.ProfileCardListScreen.route, "id_brand" to uiState.idBrand))
    }
}
