/*
 * Keeps the home screen's state in uiState. After onSetUserData, each query method launches one
 * backend call in viewModelScope on Dispatchers.IO through its own closure. setBalance stores a
 * balance and starts a movements query for each smart account. onFailure clears every loading flag
 * and shows an error dialog. A separate coroutine job runs the inactivity countdown, which only
 * marks the session expired; onSessionExpired clears the auth token and returns to sign in. The
 * product screen reports back through UIEvent.
 */
package com.drarino.drarino.presentation.ui.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.balance.QueryBalanceUseCase
import com.drarino.domain.interaction.credit.MutationDeactivateCardAutomaticDebitUseCase
import com.drarino.domain.interaction.credit.MutationDeactivateClientAutomaticDebitUseCase
import com.drarino.domain.interaction.home.GetBalanceCryptoAccountUseCase
import com.drarino.domain.interaction.home.GetCardAutomaticDebitUseCase
import com.drarino.domain.interaction.home.GetClientAutomaticDebitUseCase
import com.drarino.domain.interaction.home.QueryCountryContactUseCase
import com.drarino.domain.interaction.home.QueryGetCoreBankMovementsUseCase
import com.drarino.domain.interaction.home.QueryGetFloatingMovementsUseCase
import com.drarino.domain.interaction.home.QueryGetHistoricalClientBalanceUseCase
import com.drarino.domain.interaction.home.QueryGetPromissoryNoteDetailUseCase
import com.drarino.domain.interaction.home.QueryGetQuickActionsUseCase
import com.drarino.domain.interaction.home.QueryMiniCardsUseCase
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCase
import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCase
import com.drarino.domain.model.accountsmart.SmartMovementsResult
import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.balance.BalanceCryptoAccountItems
import com.drarino.domain.model.credit.CreditMovementsResult
import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.crypto.HistoricalBalanceClient
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.security.MiniCardsItem
import com.drarino.domain.model.security.QuickAction
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.product.ProductPage
import com.drarino.shared.util.HomeState
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home screen: after sign in it loads the user's statuses, then their balances (credit, smart
 * account, crypto, card), quick actions and mini cards; it deactivates the automatic debit, loads
 * the products' movements and follows the route a push notification carried.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val dataStorePreferences: DataStorePreferences,
    val queryValidateUserStatusUseCase: QueryValidateUserStatusUseCase,
    val queryBalanceUseCase: QueryBalanceUseCase,
    val getBalanceCryptoAccountUseCase: GetBalanceCryptoAccountUseCase,
    val queryGetQuickActionsUseCase: QueryGetQuickActionsUseCase,
    val queryMiniCardsUseCase: QueryMiniCardsUseCase,
    val queryGetConfigurationVersionUseCase: QueryGetConfigurationVersionUseCase,
    val queryGetHistoricalClientBalanceUseCase: QueryGetHistoricalClientBalanceUseCase,
    val queryCountryContactUseCase: QueryCountryContactUseCase,
    val queryGetFloatingMovementsUseCase: QueryGetFloatingMovementsUseCase,
    val queryGetPromissoryNoteDetail: QueryGetPromissoryNoteDetailUseCase,
    val queryGetCoreBankMovements: QueryGetCoreBankMovementsUseCase,
    val getClientAutomaticDebitUseCase: GetClientAutomaticDebitUseCase,
    val getCardAutomaticDebitUseCase: GetCardAutomaticDebitUseCase,
    val mutationDeactivateClientAutomaticDebitUseCase: MutationDeactivateClientAutomaticDebitUseCase,
    val mutationDeactivateCardAutomaticDebitUseCase: MutationDeactivateCardAutomaticDebitUseCase,
    val cryptoHelper: HomeCryptoHelper,
    val biometricHelper: HomeBiometricHelper,
) : BaseViewModel() {

    /**
     * Ids are kept as text and parsed with toIntOrNull where a number is needed. They fall back to
     * 0, or, for the brand check, to no match.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val loadingApp: Boolean = false,
        val isLoadingAmountTotal: Boolean = false,
        val isLoadingBalance: Boolean = false,
        val loadingCreditMovements: Boolean = false,
        val isHideLogin: Boolean = false,
        val idBrand: String = "",
        val pkUser: String = "",
        val identification: String = "",
        val email: String = "",
        val userName: String = "",
        val validateUserStatus: ValidateUserStatus? = null,
        val balance: Balance? = null,
        val listBalancesCryptoUi: List<BalanceCryptoAccountItems> = emptyList(),
        val configurationVersion: ConfigurationVersion? = null,
        val isTransferCIF: Boolean = false,
        val clientBalances: List<HistoricalBalanceClient> = emptyList(),
        val quickActions: List<QuickAction> = emptyList(),
        val miniCardsListResult: List<MiniCardsItem> = emptyList(),
        val floatingMovements: List<FloatingMovement> = emptyList(),
        val resultListMovementsResult: List<CreditMovementsResult> = emptyList(),
        val smartMovementsList: List<SmartMovementsResult> = emptyList(),
        val isSessionDuplicated: Flow<Boolean>? = null,
        val isSessionExpired: Boolean = false,
        val shouldStartCreditOfferSubscription: Boolean = false,
        val notificationUrl: String = "",
        val productPageList: List<ProductPage>? = null,
        val navigateToSmartProduct: Boolean = false,
        val homeState: HomeState = HomeState.OLD_STATE,
        val isExpandedByClick: Boolean = false,
        val cryptoIsNotEmptyState: Boolean = false,
    )

    sealed class BaseEvent {
        data object OnDeleteAutomaticPaymentToastEvent : BaseEvent()
        data class OnUpdateWhatsAppLink(val whatsAppLink: String) : BaseEvent()
    }

    /**
     * Compose state the home screen observes; each change replaces the whole state with a copy.
     */
    var uiState by mutableStateOf(UIState())

    /** Counted by the user-status check; no total of the home's first calls is known to wait for. */
    var apiCallCount = 0

    /** Tells whether another device took the session; set by whoever owns the session channel. */
    var communicator: HomeSessionCommunicator? = null

    /**
     * Texts for the biometric prompt, empty until they are set from outside this class.
     */
    var biometricPromptTitle: String = ""
    var biometricPromptDescription: String = ""
    var biometricPromptNegative: String = ""

    /**
     * The pending inactivity countdown, kept so that a restart or an expiry can cancel it. Because
     * of this, only one countdown started here is ever pending.
     */
    private var sessionJob: Job? = null

    /**
     * Clears both balance loading flags, then starts onGetSmartMovements for each account with a
     * tokenNumber. Accounts without one, or a null account list, start nothing. The user passed is
     * the email; idBrand "2" becomes 2, while an empty or non-numeric one becomes 0.
     */
    fun setBalance(balance: Balance) {
        uiState = uiState.copy(
            balance = balance,
            isLoading = false,
            isLoadingAmountTotal = false,
        )
        // The latest movements of each smart account, which its product page shows.
        balance.account.orEmpty().forEach { account ->
            account.tokenNumber?.let { onGetSmartMovements(uiState.email, uiState.idBrand.toIntOrNull() ?: 0, uiState.identification, it) }
        }
    }

    /** One of the home's first calls has answered: the loading hides. */
    fun validateHideLogin() {
        // Turns off both loading flags and marks the login overlay hidden in one copy.
        uiState = uiState.copy(isLoading = false, loadingApp = false, isHideLogin = true)
    }

    /**
     * Clears all four loading flags before the dialog, so no spinner stays on after an error. The
     * dialog text is the error's message, or empty.
     */
    fun onFailure(httpError: HttpError) {
        uiState = uiState.copy(
            isLoading = false,
            loadingApp = false,
            isLoadingAmountTotal = false,
            loadingCreditMovements = false,
        )
        onFailureWithDialog(
            isFromInternet = false,
            dialogParameters = DialogParameters(
                title = R.string.error,
                message = httpError.error.orEmpty(),
                showDialog = mutableStateOf(true),
                positiveText = R.string.custom_dialog_default_positive_label,
            ),
        )
    }

    /** Reads the signed-in user from the preferences, then loads statuses, configuration and contact. */
    fun onSetUserData() {
        // Each AtomicReference gives the closure a slot for one user value, starting null. The
        // closure gets these slots together with this view model.
        val idBrand = AtomicReference<String?>()
        val pkUser = AtomicReference<String?>()
        val identification = AtomicReference<String?>()
        val email = AtomicReference<String?>()
        val userName = AtomicReference<String?>()
        executeCoroutineProcess(
            HomeViewModelOnSetUserDataInlinedExecuteCoroutineProcessClosure(
                idBrand, this, pkUser, identification, email, userName, this, this,
                idBrand, pkUser, identification, email, userName,
            )
        )
    }

    /**
     * Like each query method down to callMutationDeactivateCardAutomaticDebitUseCase, this
     * launches in viewModelScope on Dispatchers.IO. The call therefore runs off the main thread
     * and stops when the view model is cleared, and the closure receives true, this view model and
     * the arguments.
     */
    fun callQueryValidateUserStatus(pkUser: Int, identification: String, email: String, idBrand: Int) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallQueryValidateUserStatusInlinedExecuteUseCaseDefaultClosure(
                this, true, this, pkUser, identification, email, idBrand
            )
        )
    }

    /**
     * The balance query passes each product's status along with the client ids, in the same order
     * as declared here.
     */
    fun callQueryBalanceUseCase(
        email: String,
        identification: String,
        brandId: Int,
        idClient: Int,
        idLoanClient: Int,
        statusCredit: Int,
        statusBankAccount: Int,
        statusCryptoAccount: Int,
        statusVirtualCard: Int,
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallQueryBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
                this, true, this, email, identification, brandId, idClient, idLoanClient,
                statusCredit, statusBankAccount, statusCryptoAccount, statusVirtualCard
            )
        )
    }

    /**
     * Takes no arguments; the closure gets only this view model and the true flag.
     */
    fun callGetBalanceCrypto() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallGetBalanceCryptoInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    fun callQueryGetQuickActions(
        statusCredit: Int,
        statusVirtualCard: Int,
        statusCryptoAccount: Int,
        statusBankAccount: Int,
        brandId: Int,
        idClient: Int,
        identification: String,
    ) {
        // The closure takes the statuses in a different order from this signature: bank account
        // comes before crypto account. Keep both lists in step when editing either.
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallQueryGetQuickActionsInlinedExecuteUseCaseDefaultClosure(
                this, true, this, brandId, idClient, identification,
                statusCredit, statusVirtualCard, statusBankAccount, statusCryptoAccount
            )
        )
    }

    fun callQueryGetMiniCards(
        statusCredit: Int,
        statusVirtualCards: Int,
        statusBankAccount: Int,
        statusCrypto: Int,
        brandId: Int,
        email: String,
    ) {
        // Here too the closure's order differs from the signature: email comes before brandId.
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallQueryGetMiniCardsInlinedExecuteUseCaseDefaultClosure(
                this, true, this, statusCredit, statusVirtualCards, statusBankAccount, statusCrypto, email, brandId
            )
        )
    }

    fun callQueryGetConfigurationVersion(idBrand: Int) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallQueryGetConfigurationVersionInlinedExecuteUseCaseDefaultClosure(
                this, true, this, idBrand
            )
        )
    }

    fun callQueryGetHistoricalBalanceUseCase(email: String, idBrand: Int, identification: String, baseAsset: String) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallQueryGetHistoricalBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
                this, true, this, email, idBrand, identification, baseAsset
            )
        )
    }

    /**
     * Needs no arguments; the closure works only from this view model.
     */
    fun getContactInfo() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    /**
     * Floating movements and credit movements are loaded by separate calls with the same brand and
     * loan client ids.
     */
    fun loadFloatingMovements(idBrand: Int, idLoanClient: Int) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelLoadFloatingMovementsInlinedExecuteUseCaseDefaultClosure(
                this, true, this, idBrand, idLoanClient
            )
        )
    }

    fun onGetCreditMovements(idBrand: Int, idLoanClient: Int) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelOnGetCreditMovementsInlinedExecuteUseCaseDefaultClosure(
                this, true, this, idBrand, idLoanClient
            )
        )
    }

    /**
     * setBalance calls this once for each account token it finds.
     */
    fun onGetSmartMovements(user: String, idBrand: Int, identificationNumber: String, tokenNumber: Long) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelOnGetSmartMovementsInlinedExecuteUseCaseDefaultClosure(
                this, true, this, user, idBrand, identificationNumber, tokenNumber
            )
        )
    }

    /**
     * Deactivates the automatic debit: in Costa Rica the client's bank account one, elsewhere the
     * card one; the balances are reloaded afterwards.
     */
    fun onCallGetClientAutomaticDebitUseCase() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelOnCallGetClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    fun callMutationDeactivateClientAutomaticDebitUseCase(origin: String, idAccount: Long) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallMutationDeactivateClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(
                this, true, this, origin, idAccount
            )
        )
    }

    /**
     * A null idCard is passed on as it is; this method does not check it.
     */
    fun callMutationDeactivateCardAutomaticDebitUseCase(idCard: Int?) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(
                this, true, this, idCard
            )
        )
    }

    /**
     * Inverted: an outSchedule of true gives false, and false gives true.
     */
    fun onShouldStartCreditOfferSubscription(outSchedule: Boolean) {
        uiState = uiState.copy(shouldStartCreditOfferSubscription = !outSchedule)
    }

    /**
     * Starts (again) the inactivity countdown; when it runs out the session is expired and the
     * user goes back to sign in. With no time, Costa Rica's minute or the three minutes elsewhere.
     */
    fun startSessionCountdownTimer(timeSession: Int?) {
        // The value is used as milliseconds as it stands. Example: a null timeSession with an
        // idBrand equal to Costa Rica's id gives 60000 ms; an empty or other idBrand gives 180000
        // ms; 120000 gives 120000 ms.
        val millis = (timeSession ?: if (uiState.idBrand.toIntOrNull() == Brand.CostaRica.id) 60_000 else 180_000).toLong()
        // Cancelling first means each call restarts the countdown instead of adding a second one.
        sessionJob?.cancel()
        sessionJob = viewModelScope.launch {
            delay(millis)
            // Only flags the expiry; the sign-out itself is done by onSessionExpired.
            uiState = uiState.copy(isSessionExpired = true)
        }
    }

    fun onSessionExpired() {
        // Stops the countdown so it cannot flag the session again, then clears the auth token on
        // the IO dispatcher. Only after that does it navigate to sign in on the main thread.
        sessionJob?.cancel()
        viewModelScope.launch(Dispatchers.IO) {
            dataStorePreferences.setAuthToken("")
            withContext(Dispatchers.Main) {
                popAndNavigateTo(
                    com.drarino.shared.navigation.Screen.SignInScreen.route,
                    com.drarino.shared.navigation.Screen.SignInScreen.route,
                )
            }
        }
    }

    fun biometricPromptError() {
        // A biometric prompt error is handled the same way as an expired session.
        uiState = uiState.copy(isSessionExpired = true)
    }

    fun onShowBiometricPromptForDecryption(activity: FragmentActivity) {
        // A null slot passed to the closure along with the activity.
        val vector = AtomicReference<ByteArray?>()
        executeCoroutineProcess(
            HomeViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure(
                vector, this, this, vector, activity
            )
        )
    }

    fun onSetupSessionListener() {
        // A null slot for the duplicated-session flow, of the type that
        // UIState.isSessionDuplicated holds.
        val isSessionDuplicated = AtomicReference<Flow<Boolean>?>()
        executeCoroutineProcess(
            HomeViewModelOnSetupSessionListenerLambdaInlinedExecuteCoroutineProcessClosure34x1(
                isSessionDuplicated, this, isSessionDuplicated, this
            )
        )
    }

    /** Reads the route a push notification left; the screen opens it and then clears it. */
    fun loadNotificationRoute() {
        executeCoroutineProcess {
            // first() reads the route currently stored and stops collecting, so later changes to
            // it are not followed.
            val route = dataStorePreferences.navigationRouteByNotification.first()
            // The state is written on the main thread.
            withContext(Dispatchers.Main) {
                uiState = uiState.copy(notificationUrl = route)
            }
        }
    }

    fun restartNotificationRoutePreference() {
        executeCoroutineProcess(
            HomeViewModelRestartNotificationRoutePreferenceInlinedExecuteCoroutineProcessClosure(this, this)
        )
    }

    /** Marks the sign-up flow as finished once the user reaches home. */
    fun special() {
        executeCoroutineProcess(HomeViewModelSpecialInlinedExecuteCoroutineProcessClosure(this))
    }

    /** The screen that opened the current one, as the product screen reports it. */
    var prevScreen: String = ""

    /** The product pager the home shows, collapsed or expanded. */
    var myProductPagerState: PagerState? = null

    /** What the product screen tells the home. */
    sealed class UIEvent {
        data class UpdateNotificationProcess(val event: Any) : UIEvent()
        data class OnActionIsLoading(val loading: Boolean) : UIEvent()
        data object OnRefresh : UIEvent()
        data class OnSavingsAccountDialog(val auth: Boolean) : UIEvent()
        data class OnLoadingValueChanged(val isLoading: Boolean) : UIEvent()
        data class OnSetPrevScreen(val screen: String) : UIEvent()
        data class OnMyProductPageChange(val pagerState: PagerState) : UIEvent()
        data class OnSetHomeState(val homeState: HomeState) : UIEvent()
        data class OnUpdateIsExpandedByClick(val isExpandedByClick: Boolean) : UIEvent()
        data class OnSetCryptoEmptyState(val isNotEmpty: Boolean) : UIEvent()
    }

    /**
     * UpdateNotificationProcess and OnSavingsAccountDialog do nothing here. OnActionIsLoading and
     * OnLoadingValueChanged both set the same isLoading flag. prevScreen and the pager state are
     * plain fields, so changing them does not recompose.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.UpdateNotificationProcess, is UIEvent.OnSavingsAccountDialog -> Unit
            is UIEvent.OnActionIsLoading -> uiState = uiState.copy(isLoading = event.loading)
            is UIEvent.OnLoadingValueChanged -> uiState = uiState.copy(isLoading = event.isLoading)
            // A refresh repeats the whole start-up load from onSetUserData.
            UIEvent.OnRefresh -> onSetUserData()
            is UIEvent.OnSetPrevScreen -> prevScreen = event.screen
            is UIEvent.OnMyProductPageChange -> myProductPagerState = event.pagerState
            is UIEvent.OnSetHomeState -> uiState = uiState.copy(homeState = event.homeState)
            is UIEvent.OnUpdateIsExpandedByClick -> uiState = uiState.copy(isExpandedByClick = event.isExpandedByClick)
            is UIEvent.OnSetCryptoEmptyState -> uiState = uiState.copy(cryptoIsNotEmptyState = event.isNotEmpty)
        }
    }
}
