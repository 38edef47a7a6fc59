/*
 * Drives the home's product pages: it holds one immutable UIState in Compose state, replaced by a
 * copy on every change, and turns the UIEvent values the screens send into state updates, use-case
 * calls and navigation. Routes are built by filling the {key} placeholders of route templates with
 * URI-encoded values, and objects travel in them as Gson JSON. User ids come from the
 * ValidateUserStatus in the state and fall back to 0. The navigation events read the user and
 * balance from the state, so setUserData or setProductData has to run before them.
 */
package com.drarino.drarino.presentation.ui.home.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.drarino.domain.model.balance.BalanceCryptoAccountItems
import com.drarino.domain.model.accountsmart.SmartMovementsResult
import com.drarino.domain.model.credit.CreditMovementsResult
import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.crypto.CryptoCurrencyMovement
import com.drarino.domain.model.crypto.MarketCryptoCoin
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.security.MiniCardsItem
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.drarino.presentation.util.catalog.ProductType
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

    /**
     * Everything the product screens draw. Treat it as immutable: change it only by assigning a
     * copy to uiState, so Compose sees a new value. The user fields stay empty strings until the
     * home's data arrives.
     */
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
        val openDialog: ProductDialogState = ProductDialogState(),
        val userInitialsState: Boolean = false,
        val userInitials: String = "",
        val isVolatileDialogVisibleState: Boolean = false,
        val showVolatileDialog: Boolean = false,
        val dontShowAgainChecked: Boolean = false,
        val cryptoCurrencyMovements: Flow<PagingData<CryptoCurrencyMovement>> = emptyFlow(),
        val isExpanded: Boolean = false,
        val isExpandedByClick: Boolean = false,
        val isBackPressed: Boolean = false,
        val collapsedPage: Int = 0,
        val expandedPage: Int = 0,
        val notificationRoute: String = "",
        val cryptoIsNotEmptyState: Boolean = false,
        val isCryptoTransferEnabled: Boolean = true,
        val productPageList: List<ProductPage>? = null,
        val expandedProductPageList: List<ProductPage>? = null,
        val smartMovementsList: List<SmartMovementsResult> = emptyList(),
        val creditMovementsList: List<CreditMovementsResult> = emptyList(),
        val floatingMovements: List<FloatingMovement> = emptyList(),
        val smartContent: Pair<Boolean, String> = Pair(false, ""),
        val typeUser: String = "",
        val wasSmartActive: Boolean = false,
        val originationLaunchedFromCrypto: Boolean = false,
        val cryptoItem: Any? = null,
        val isActivated: Boolean = false,
    )

    /**
     * The actions the screens send to onUIEvent. Several of them carry callbacks that the handler
     * calls back with loading states, and some of them only forward to another event.
     */
    sealed class UIEvent {
        data object OnActionIsLoading : UIEvent()
        // onLoadingChange gets each loading flag after the view model's own isLoading has been set
        // to that flag.
        data class OnCreateDrarinoVisa(val onLoadingChange: (Boolean) -> Unit = {}) : UIEvent()
        data class OnCryptoItem(val item: Any?) : UIEvent()
        // Handling it builds a ProductDialogState with isActive already true, so the dialog opens
        // as soon as the event is handled.
        data class OnDialog(
            val title: String,
            val asset: Any?,
            val positiveAction: () -> Unit = {},
            val negativeAction: () -> Unit = {},
            val icon: Int?,
            val description: String,
            val positiveResource: Int,
            val negativeResource: Int,
            val outLink: String?,
        ) : UIEvent()
        data class OnDisclaimerChecked(val checked: Boolean) : UIEvent()
        data class OnDisclaimerShowAgain(val show: Boolean) : UIEvent()
        data class OnEnableAutomaticPayment(
            val maximumAmount: Double?,
            val maximumAmountType: String?,
            val periodicity: String?,
            val onRefresh: (String) -> Unit,
            val onLoading: (Boolean) -> Unit,
        ) : UIEvent()
        data class OnGetAutomaticPaymentConfiguration(val accounts: List<Account>, val onStopInvestment: (Account) -> Unit) : UIEvent()
        data object OnGetCryptoMovements : UIEvent()
        data class OnLoadingValueChanged(val value: Boolean) : UIEvent()
        data class OnNavigateToCryptoDetailScreen(val item: Any) : UIEvent()
        data object OnNavigateToCryptoMarket : UIEvent()
        data object OnNavigateToCryptoMovements : UIEvent()
        data object OnNavigateToCryptoWallet : UIEvent()
        data object OnNavigateToDisbursement : UIEvent()
        data object OnNavigateToHomeDrarinoVisa : UIEvent()
        data object OnNavigateToMaintenanceAlert : UIEvent()
        data object OnNavigateToProfileScreen : UIEvent()
        data class OnNavigateToSmartOriginationFlow(val smartProductId: String, val isFromBtnNow: Boolean, val onShowModal: () -> Unit) : UIEvent()
        data object OnOpenSmartAccount : UIEvent()
        data object OnSaveFirebaseToken : UIEvent()
        data class OnSetUserData(
            val idBrand: String,
            val balance: Balance?,
            val pkUser: String,
            val identification: String,
            val email: String,
            val name: String,
            val validateUserStatus: ValidateUserStatus?,
            val configurationVersion: ConfigurationVersion?,
            val productPageList: List<ProductPage>?,
            val smartMovementsList: List<SmartMovementsResult>,
            val creditMovementsList: List<CreditMovementsResult>,
            val floatingMovements: List<FloatingMovement>,
        ) : UIEvent()
        data class OnVisaCardExpiredDialog(val idBrand: String, val balance: Balance?) : UIEvent()
        data object OnSignSmartAccount : UIEvent()
        data class OnUpdateCollapsedPage(val page: Int) : UIEvent()
        data class OnUpdateExpandedPage(val page: Int) : UIEvent()
        data class OnUpdateIsExpanded(val isExpanded: Boolean) : UIEvent()
        data class OnUpdateIsExpandedByClick(val isExpandedByClick: Boolean) : UIEvent()
        data class OnUpdateIsBackPressed(val isBackPressed: Boolean) : UIEvent()
        // begin defaults to true. OnDisclaimerShowAgain reaches the same update with begin set to
        // false.
        data class OnUpdateShouldShowDisclaimer(val shouldShow: Boolean, val begin: Boolean = true) : UIEvent()
        // onRouteOpened runs only after a navigation to a non-empty route.
        data class OnValidateNotificationRoute(val route: String, val onRouteOpened: () -> Unit = {}) : UIEvent()
        data object OnNoVoConfig : UIEvent()
        data object OnRegisterAdjustPaxosInMaintenance : UIEvent()
        // The flag is stored in the state and becomes the coming_from_crypto argument of the smart
        // origination route.
        data class UpdateCryptoFlag(val launchedFromCrypto: Boolean) : UIEvent()
        // When true, the event also leads on to the crypto wallet route, through the purchase
        // event.
        data class OnUpdateIsActivated(val isActivated: Boolean) : UIEvent()
        data object OnNavigateToPurchaseCryptoFlow : UIEvent()
        // The context starts the deep link's activity. The intent adds FLAG_ACTIVITY_NEW_TASK,
        // which a context that is not an Activity needs in order to start one.
        data class OnTipsOfferDeepLinkClicked(val miniCard: MiniCardsItem, val context: Context) : UIEvent()
        data object OnRegisterAdjustCryptoHomeFistTime : UIEvent()
        data class OnNavigateToReleaseTransaction(val filter: Any?) : UIEvent()
        data object OnPurchaseButtonClicked : UIEvent()
        data object OnRegisterAdjustPressSendFirstTime : UIEvent()
        data object OnNavigateToSendCryptoFlow : UIEvent()
        data object OnRegisterAdjustPressSellFirstTime : UIEvent()
        data object OnNavigateToSellCryptoFlow : UIEvent()
        data object OnRegisterAdjustPressReceiveFirstTime : UIEvent()
        data object OnNavigateToGiveCryptoFlow : UIEvent()
        data object OnNavigateToPaymentScreen : UIEvent()
        // smartIndex is a position in the balance's account list. When it is out of range, the
        // handler returns without navigating.
        data class OnNavigateToSmartSave(val smartIndex: Int) : UIEvent()
        // For an index out of range, or an account with no token, the movements route gets the
        // token 0.
        data class OnNavigateToSmartMovements(val smartIndex: Int) : UIEvent()
    }

    sealed class BaseEvent {
        data object OnShowCardIssuanceError : BaseEvent()
    }

    /**
     * Compose observes reads of this property, so every change must assign a new UIState rather
     * than change a field in place.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * These getters read the current uiState on each call, so they always reflect the latest
     * setUserData or setProductData.
     */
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
        // Replaces only these seven fields. Unlike setUserData, it neither rebuilds the product
        // pages nor starts onSetUserData.
        uiState = uiState.copy(
            idBrand = idBrand, pkUser = pkUser, email = email, identification = identification,
            userName = userName, userStatus = userStatus, balance = balance,
        )
    }

    /**
     * Dispatches every event on the caller's thread: state copies happen at once, and use-case
     * work moves to IO coroutines. Some branches call onUIEvent again so they can reuse the
     * handling of another event.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoadingValueChanged -> uiState = uiState.copy(isLoading = event.value)
            UIEvent.OnActionIsLoading -> uiState = uiState.copy(isLoading = true)
            is UIEvent.OnCreateDrarinoVisa -> onCreateDrarinoVisa {
                onUIEvent(UIEvent.OnLoadingValueChanged(it))
                event.onLoadingChange(it)
            }
            is UIEvent.OnCryptoItem -> uiState = uiState.copy(cryptoItem = event.item)
            is UIEvent.OnDialog -> uiState = uiState.copy(
                openDialog = ProductDialogState(
                    isActive = mutableStateOf(true),
                    title = event.title,
                    description = event.description,
                    icon = event.icon,
                    positiveResource = event.positiveResource,
                    negativeResource = event.negativeResource,
                    positiveAction = event.positiveAction,
                    negativeAction = event.negativeAction,
                    outLink = event.outLink,
                )
            )
            is UIEvent.OnDisclaimerChecked -> uiState = uiState.copy(dontShowAgainChecked = event.checked)
            is UIEvent.OnDisclaimerShowAgain -> updateShouldShowDisclaimer(event.show, false)
            is UIEvent.OnEnableAutomaticPayment, is UIEvent.OnGetAutomaticPaymentConfiguration -> navigateToMyCards()
            // Crypto movements load through the paged query on IO. The three wallet events that
            // follow all open the crypto wallet route with email, brand, identification and client
            // ids, and an id missing from the user status goes in as 0.
            UIEvent.OnGetCryptoMovements -> onCallQueryGetCryptoMovements()
            is UIEvent.OnNavigateToCryptoDetailScreen, UIEvent.OnNavigateToCryptoMovements,
            UIEvent.OnNavigateToCryptoWallet -> navigateTo(
                fill(Screen.CryptoWalletScreen.route, "user" to email, "id_brand" to uiState.idBrand,
                    "identification" to identification, "id_client" to idClient(), "id_loan_client" to idLoanClient())
            )
            // The first crypto asset is turned into a MarketCryptoCoin, and that coin goes as Gson
            // JSON that fill then URI-encodes. The user argument is the bank user name, not the
            // email.
            UIEvent.OnNavigateToCryptoMarket -> navigateTo(
                fill(Screen.CryptoMarketCurrencyDetailsScreen.route, "user" to cryptoUser(), "id_brand" to uiState.idBrand,
                    "crypto_coin" to encode(cryptoItem().let {
                        MarketCryptoCoin(it.descriptionCurrency, it.asset, null, null, 0, it.priceOfTheDay, it.urlImage,
                            null, it.cryptoNetwork, it.cryptoNetwork)
                    }))
            )
            // The query string is appended after cryptoRoute has cut the template's optional part.
            // It uses the first smart account: a missing token gives 0, a missing currency gives
            // the dollar id, and with no account nothing is appended. For example, token 12 with
            // IBAN "CR 1" adds account_token=12 and iban_account_number=CR%201.
            UIEvent.OnNavigateToSellCryptoFlow -> navigateTo(
                // The sale's dollars go to the user's smart account.
                cryptoRoute(Screen.CryptoSellCurrencyScreen.route) + balanceCredit?.account?.firstOrNull()?.let {
                    "?account_token=${it.tokenNumber ?: 0}&id_currency_account=${it.idCurrencyAccount ?: CurrencyType.Dollar.id}" +
                        "&iban_account_number=${Uri.encode(it.ibanAccountNumber.orEmpty())}"
                }.orEmpty()
            )
            // The available amount of the first asset is appended to the route as text. With no
            // crypto items, the empty BalanceCryptoAccountItems supplies its default.
            UIEvent.OnNavigateToSendCryptoFlow -> navigateTo(
                cryptoRoute(Screen.CryptoSendAddressScreen.route) + "?available=" + cryptoItem().available
            )
            // The receive flow needs only the arguments that cryptoRoute fills.
            UIEvent.OnNavigateToGiveCryptoFlow -> navigateTo(cryptoRoute(Screen.CryptoReceiveAddressScreen.route))
            // This route takes no arguments.
            UIEvent.OnNavigateToDisbursement -> navigateTo(Screen.DisbursementAccountScreen.route)
            UIEvent.OnNavigateToHomeDrarinoVisa -> onNavigateToHomeDrarinoVisa()
            UIEvent.OnNavigateToMaintenanceAlert -> navigateTo(Screen.MaintenanceScreen.route)
            UIEvent.OnNavigateToProfileScreen -> navigateTo(
                fill(Screen.ProfileScreen.route, "id_brand" to uiState.idBrand, "id_client" to idClient())
            )
            is UIEvent.OnNavigateToSmartOriginationFlow -> navigateTo(
                fill(Screen.SmartScreen.route, "id_global_request" to idRequestGlobal(), "coming_from_crypto" to uiState.originationLaunchedFromCrypto,
                    "id_user_request" to idRequestSysde())
            )
            // Uses selectedAccount, which callers must set before sending the event; if it is
            // null, null is passed on.
            UIEvent.OnOpenSmartAccount -> callSinpeAccountsListUseCase(selectedAccount)
            UIEvent.OnSaveFirebaseToken -> onSaveFirebaseToken(null)
            is UIEvent.OnSetUserData -> setUserData(event)
            is UIEvent.OnVisaCardExpiredDialog -> onVisaCardExpiredDialog()
            // The smart page's sign action starts the account status mutation with
            // comingFromCrypto set to false.
            UIEvent.OnSignSmartAccount -> onCallMutationAccountStatusUseCase(false)
            is UIEvent.OnUpdateCollapsedPage -> uiState = uiState.copy(collapsedPage = event.page)
            is UIEvent.OnUpdateExpandedPage -> uiState = uiState.copy(expandedPage = event.page)
            is UIEvent.OnUpdateIsExpanded -> uiState = uiState.copy(isExpanded = event.isExpanded)
            is UIEvent.OnUpdateIsExpandedByClick -> uiState = uiState.copy(isExpandedByClick = event.isExpandedByClick)
            is UIEvent.OnUpdateIsBackPressed -> uiState = uiState.copy(isBackPressed = event.isBackPressed)
            is UIEvent.OnUpdateShouldShowDisclaimer -> updateShouldShowDisclaimer(event.shouldShow, event.begin)
            is UIEvent.OnValidateNotificationRoute -> if (event.route.isNotEmpty()) {
                // The pending route is cleared from the state first, then opened, and only then is
                // the callback run. An empty route does none of the three.
                uiState = uiState.copy(notificationRoute = "")
                navigateTo(event.route)
                event.onRouteOpened()
            }
            UIEvent.OnNoVoConfig -> Unit
            UIEvent.OnRegisterAdjustPaxosInMaintenance, UIEvent.OnRegisterAdjustCryptoHomeFistTime,
            UIEvent.OnRegisterAdjustPressSendFirstTime, UIEvent.OnRegisterAdjustPressSellFirstTime,
            UIEvent.OnRegisterAdjustPressReceiveFirstTime -> executeCoroutineProcess { ProductViewModelGetAdjustEventClosure().invoke() }
            is UIEvent.UpdateCryptoFlag -> uiState = uiState.copy(originationLaunchedFromCrypto = event.launchedFromCrypto)
            is UIEvent.OnUpdateIsActivated -> {
                // isActivated is stored first. Only the value true then chains into the purchase
                // event, which opens the crypto wallet.
                uiState = uiState.copy(isActivated = event.isActivated)
                if (event.isActivated) onUIEvent(UIEvent.OnNavigateToPurchaseCryptoFlow)
            }
            // All three events reuse the wallet event, so they open the same crypto wallet route.
            UIEvent.OnPurchaseButtonClicked, UIEvent.OnNavigateToPurchaseCryptoFlow,
            is UIEvent.OnNavigateToReleaseTransaction -> onUIEvent(UIEvent.OnNavigateToCryptoWallet)
            is UIEvent.OnTipsOfferDeepLinkClicked -> if (event.miniCard.deepLink.isNotEmpty()) {
                // ACTION_VIEW on the parsed deep link hands it to whatever app handles it. An
                // empty deep link starts nothing.
                event.context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(event.miniCard.deepLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            // The payment options get the credit summaries built in navigateToPayment.
            UIEvent.OnNavigateToPaymentScreen -> navigateToPayment()
            is UIEvent.OnNavigateToSmartSave -> navigateToSmartSave(event.smartIndex)
            is UIEvent.OnNavigateToSmartMovements -> navigateTo(
                fill(Screen.SmartMovementsScreen.route, "id_brand" to uiState.idBrand,
                    "account_token" to (balanceCredit?.account?.getOrNull(event.smartIndex)?.tokenNumber ?: 0L))
            )
        }
    }

    /**
     * Each id falls back to 0 when any link of its chain is null, so routes get "0" and never an
     * empty segment.
     */
    private fun idClient(): Int = uiState.userStatus?.infoUser?.idClient ?: 0
    private fun idLoanClient(): Int = uiState.userStatus?.infoCredit?.idLoanClient ?: 0
    private fun idRequestSysde(): Long = uiState.userStatus?.infoBankAccount?.infoRequest?.idRequestSysde ?: 0L
    private fun idRequestGlobal(): Long = uiState.userStatus?.infoBankAccount?.infoRequest?.idRequestGlobal ?: 0L

    /**
     * Folds the pairs in order, replacing every occurrence of "{key}" with the URI-encoded value;
     * a null value becomes an empty string. For example, fill("x/{id_brand}/{user}", "id_brand" to
     * "7", "user" to "a b") gives "x/7/a%20b". Placeholders without a pair stay as they are, and
     * pairs without a placeholder are ignored. Because braces are encoded as %7B and %7D, a later
     * pair can never match inside an earlier value.
     */
    private fun fill(route: String, vararg values: Pair<String, Any?>): String =
        values.fold(route) { acc, (key, value) -> acc.replace("{$key}", Uri.encode(value?.toString().orEmpty())) }

    /**
     * A new Gson is made on each call; a null value serialises to the text "null".
     */
    private fun encode(value: Any?): String = Gson().toJson(value)

    /**
     * Runs on Dispatchers.IO in viewModelScope, so the work is cancelled when the view model is
     * cleared. The account and the loading callback, which by default writes isLoading, are handed
     * to the launched block.
     */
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

    /**
     * comingFromCrypto is handed to the launched block; the smart page's sign event passes false.
     */
    fun onCallMutationAccountStatusUseCase(comingFromCrypto: Boolean) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
                this, true, this, comingFromCrypto
            )
        )
    }

    /**
     * Unlike the Sinpe call, the loading callback here has no default, so callers must always
     * supply one.
     */
    fun onCallQueryBalanceCardInformation(onLoadingValueChange: (Boolean) -> Unit) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCallQueryBalanceCardInformationInlinedExecuteUseCaseDefaultClosure(
                this, true, this, onLoadingValueChange
            )
        )
    }

    /**
     * Started by OnGetCryptoMovements; it takes no loading callback.
     */
    fun onCallQueryGetCryptoMovements() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCallQueryGetCryptoMovementsInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    /**
     * Reached through OnCreateDrarinoVisa, whose callback updates isLoading and also forwards to
     * the event's own callback.
     */
    fun onCreateDrarinoVisa(onLoadingValueChange: (Boolean) -> Unit) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ProductViewModelOnCreateDrarinoVisaInlinedExecuteUseCaseDefaultClosure(
                this, true, this, onLoadingValueChange
            )
        )
    }

    fun onSaveFirebaseToken(token: String?) {
        // The token is handed to the coroutine process; OnSaveFirebaseToken passes null.
        executeCoroutineProcess(ProductViewModelOnSaveFirebaseTokenClosure1x1(this, token))
    }

    /**
     * New holders are made on every call and passed to the process, so its steps can share the
     * last login and the volatile dialog flag, and one run's values never reach the next.
     * setUserData calls this only when the state actually changed.
     */
    fun onSetUserData() {
        val lastLogIn = AtomicReference<String?>()
        val isVolatileDialogVisible = AtomicReference<Boolean?>()
        executeCoroutineProcess(
            ProductViewModelOnSetUserDataInlinedExecuteCoroutineProcessClosure(
                lastLogIn, this, isVolatileDialogVisible, lastLogIn, this, isVolatileDialogVisible
            )
        )
    }

    /**
     * Same pattern as onSetUserData: one fresh holder per call that the process's steps share.
     */
    fun onVisaCardExpiredDialog() {
        val enabled = AtomicReference<Boolean?>()
        executeCoroutineProcess(
            ProductViewModelOnVisaCardExpiredDialogInlinedExecuteCoroutineProcessClosure(enabled, this, enabled, this)
        )
    }

    /**
     * begin is true when the event comes from OnUpdateShouldShowDisclaimer by default, and false
     * when it comes from OnDisclaimerShowAgain.
     */
    fun updateShouldShowDisclaimer(shouldShow: Boolean, begin: Boolean) {
        executeCoroutineProcess(
            ProductViewModelUpdateShouldShowDisclaimerInlinedExecuteCoroutineProcessClosure(this, shouldShow, this, begin)
        )
    }

    /**
     * previous_screen is always "product" here; the other arguments come from the current state.
     */
    fun navigateToAddIbanAccount(sdkProductId: SmartAccountID) {
        navigateTo(
            fill(Screen.AddIbanAccountScreen.route, "id_brand" to uiState.idBrand, "previous_screen" to "product",
                "identification" to identification, "user" to email, "id_client" to idClient(),
                "id_loan_client" to idLoanClient())
        )
    }

    /**
     * The Sinpe list is serialised with an explicit type token so Gson writes it as a typed list,
     * and the account id goes as JSON. fill then URI-encodes both.
     */
    fun navigateToSmartAccount(account: Account?, sinpeAccounts: List<SinpeAccount>, sdkAccountID: SmartAccountID) {
        navigateTo(
            fill(Screen.SmartPaymentAccountScreenCR.route, "user" to email, "id_brand" to uiState.idBrand,
                "identification" to identification, "previous_screen" to "product", "id_client" to idClient(),
                "id_loan_client" to idLoanClient(),
                "smart_payment_accounts" to Gson().toJson(sinpeAccounts, ProductViewModelNavigateToSmartAccountInlinedEncodeDataClosure().type),
                "smart_account" to encode(sdkAccountID))
        )
    }

    /** The payment options, with the credit's summaries and, of them, those that still owe: the ones paid. */
    private fun navigateToPayment() {
        // Only the first credit's summaries are used; with no credit, the list is empty and both
        // arguments become "[]".
        val summaries = balanceCredit?.balanceCredit?.firstOrNull()?.resumen.orEmpty()
        navigateTo(
            fill(Screen.PaymentOptionsScreen.route,
                "summary_list" to Gson().toJson(summaries, ProductViewModelOnNavigateToPaymentScreenInlinedEncodeDataClosure().type),
                "summary_list_filtered" to Gson().toJson(summaries.filter { it.saldo_Actual > 0.0 },
                    ProductViewModelOnNavigateToPaymentScreenInlinedEncodeDataClosure2().type))
        )
    }

    /**
     * should_get_evicertia_link is true only when urlFirmDocument is null or empty;
     * is_smart_evicertia is always false.
     */
    fun navigateToSignScreen(urlFirmDocument: String?, comingFromCrypto: Boolean) {
        navigateTo(
            fill(Screen.SmartSignScreen.route, "id_brand" to uiState.idBrand, "id_user_request" to idRequestSysde(),
                "pk_user" to pkUser, "is_smart_evicertia" to false, "sign_document_gobal_id" to idRequestGlobal(),
                "coming_from_crypto" to comingFromCrypto, "should_get_evicertia_link" to urlFirmDocument.isNullOrEmpty())
        )
    }

    /**
     * These arguments are shared by both Visa screens. The card information goes as JSON, or as
     * "null" when there is none, and apply_commerce and is_for_payment are always false.
     */
    private fun visaRoute(route: String): String =
        fill(route, "id_brand" to uiState.idBrand, "pk_user" to pkUser, "id_client" to idClient(),
            "id_loan_client" to idLoanClient(), "balance_card_information" to encode(balanceCredit?.cardInformation),
            "apply_commerce" to false, "is_for_payment" to false)

    /** The user's first crypto asset, the one the home's crypto page shows. */
    private fun cryptoItem(): BalanceCryptoAccountItems =
        balanceCredit?.balanceCryptoAccount?.items?.firstOrNull() ?: BalanceCryptoAccountItems()

    /** The user name the bank knows the user by, which the crypto queries name the user with. */
    private fun cryptoUser(): String = uiState.userStatus?.infoUser?.userName.orEmpty()

    /** A crypto flow's route for [cryptoItem], without its optional arguments. */
    private fun cryptoRoute(route: String): String =
        fill(route.substringBefore('?'), "user" to cryptoUser(), "id_brand" to uiState.idBrand, "identification" to identification,
            "pk_user" to pkUser, "asset" to cryptoItem().asset, "crypto_network" to cryptoItem().cryptoNetwork)

    /**
     * The Visa activation screen, with the shared Visa arguments.
     */
    fun onNavigateToVisaActivateScreen() = navigateTo(visaRoute(Screen.VisaCardScreen.route))

    /**
     * The Visa issuance screen, also reached through OnNavigateToHomeDrarinoVisa.
     */
    fun onNavigateToHomeDrarinoVisa() = navigateTo(visaRoute(Screen.VisaIssuanceScreen.route))

    /**
     * The card list needs only the brand; both automatic payment events open it.
     */
    fun navigateToMyCards() {
        navigateTo(fill(Screen.ProfileCardListScreen.route, "id_brand" to uiState.idBrand))
    }

    /** Takes the home's user data and products; the product pages come from the balance when the home gives none. */
    private fun setUserData(event: UIEvent.OnSetUserData) {
        // Pages from the event win. Only when it gives null are they built from the balance and
        // the user status.
        val pages = event.productPageList ?: productPages(event.balance, event.validateUserStatus)
        // The expanded pager keeps only the enabled pages.
        val updated = uiState.copy(
            idBrand = event.idBrand, balance = event.balance, pkUser = event.pkUser,
            identification = event.identification, email = event.email, userName = event.name,
            userStatus = event.validateUserStatus, configurationVersion = event.configurationVersion,
            productPageList = pages, expandedProductPageList = pages.filter { it.enabled },
            smartMovementsList = event.smartMovementsList, creditMovementsList = event.creditMovementsList,
            floatingMovements = event.floatingMovements,
        )
        // Data class equality compares every field, so an event that changes nothing leaves the
        // state alone and does not start onSetUserData again.
        if (updated != uiState) {
            uiState = updated
            onSetUserData()
        }
    }

    /**
     * One page per product the balance holds: the credit, each smart account, the crypto account; a
     * user whose crypto profile the bank enabled has the crypto page without an account, to open one.
     */
    fun productPages(balance: Balance?, userStatus: ValidateUserStatus?): List<ProductPage> {
        // The order is fixed: the credit first, then one entry per smart account carrying its
        // index in the balance's account list, then the crypto page.
        val products = buildList {
            if (!balance?.balanceCredit.isNullOrEmpty()) add(ProductType.Credit.value to null)
            balance?.account.orEmpty().forEachIndexed { i, _ -> add(ProductType.Smart.value to i) }
            // The crypto page appears when the balance has a crypto account, or when the profile
            // is enabled even without one.
            if (balance?.balanceCryptoAccount != null || userStatus?.infoCrypto?.profileEnable == true) add(ProductType.Crypto.value to null)
        }
        // Each page gets its position as index. For example, a credit, two accounts and crypto
        // give the pages 0 credit, 1 smart with index 0, 2 smart with index 1, and 3 crypto.
        return products.mapIndexed { index, (product, smartIndex) -> ProductPage(index, product, true, smartIndex) }
    }

    /** Opens the URL in the browser; an empty URL opens nothing. */
    fun openUrl(url: String, title: String?) {
        // The URL is passed to navigateTo as a route string.
        if (url.isNotEmpty()) navigateTo(url)
    }

    /** Goes to [route]; the bundle and the back stack options of other versions are not used here. */
    fun navigate(
        route: String,
        bundle: Bundle,
        clearBackstack: Boolean = false,
        shouldRestoreState: Boolean = false,
        moveBack: Boolean = false,
    ) {
        if (route.isNotEmpty()) navigateTo(route)
    }

    /** The home's transfer quick action: the user picks the smart account the money leaves from. */
    fun onNavigateToSendMoneyScreenQuickAction() {
        // With no balance, the account list is empty, and the route gets an empty JSON list with
        // both flags false.
        val accounts = balanceCredit?.account.orEmpty()
        // Every smart account becomes an id that carries its currency, so the next screen can
        // offer a choice between them.
        val ids = accounts.map {
            SmartAccountID(
                tokenNumber = it.tokenNumber, idAccount = it.idCurrencyAccount, accountNumber = it.accountNumber,
                ibanNumber = it.ibanAccountNumber, productDescription = it.productDescription, customerId = it.customerId,
            )
        }
        // The two flags tell whether any account is in colons or in dollars. For example, one
        // dollar account gives false and true.
        navigateTo(
            fill(Screen.SmartSelectAccountScreen.route,
                "smart_id_list" to Gson().toJson(ids, ProductViewModelOnNavigateToSendMoneyScreenQuickActionInlinedEncodeDataClosure().type),
                "user" to email, "id_brand" to uiState.idBrand, "id_client" to idClient(),
                "has_colons_smart_account" to accounts.any { it.idCurrencyAccount == CurrencyType.Colon.id },
                "has_dolLar_smart_account" to accounts.any { it.idCurrencyAccount == CurrencyType.Dollar.id })
        )
    }

    /** The saving options of the smart account at [smartIndex]. */
    fun navigateToSmartSave(smartIndex: Int) {
        // An index outside the account list returns without navigating.
        val account = balanceCredit?.account?.getOrNull(smartIndex) ?: return
        // The list holds only the chosen account, so the saving options act on that one account.
        val ids = listOf(
            SmartAccountID(
                tokenNumber = account.tokenNumber, accountNumber = account.accountNumber,
                ibanNumber = account.ibanAccountNumber, productDescription = account.productDescription,
                customerId = account.customerId,
            )
        )
        // The route gets the user's email, brand and client ids next to the one-account JSON list.
        navigateTo(
            fill(Screen.SmartPaymentOptionsScreenCR.route,
                "smart_id_list" to Gson().toJson(ids, ProductViewModelOnNavigateToSmartSaveInlinedEncodeDataClosure().type),
                "user" to email, "id_brand" to uiState.idBrand, "id_client" to idClient(), "id_loan_client" to idLoanClient())
        )
    }
}
