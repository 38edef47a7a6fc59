/*
 * Holds the card screen's state and does its work. It reads the card and ids from the navigation
 * arguments, and onStart adds the user's email, identification and device id from preferences.
 * Showing the card data needs proof of identity: a biometric prompt whose cipher result goes to
 * biometricPromptForDecryptionSuccess, or a password. callCognitoSignIn checks the password by
 * signing out and in again, and after MAX_PASSWORD_ATTEMPTS failures the user is sent to sign-in.
 * Block, unblock, contact lookup and token removal run use cases whose results replace uiState,
 * and errors go through showError. visaRoute fills routes to other card screens from the same
 * arguments.
 */
package com.drarino.drarino.presentation.ui.visa.card

import android.net.Uri
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.home.QueryCountryContactUseCase
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCase
import com.drarino.domain.interaction.virtualcard.MutationCardBlockingUseCase
import com.drarino.domain.interaction.virtualcard.MutationCardUnblockingUseCase
import com.drarino.domain.interaction.virtualcard.MutationDeleteTokenDeviceNVUseCase
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import com.google.gson.Gson
import com.novopayment.sdk.vts.NovoVTS
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Visa card: its data, shown once the user proves who they are (biometric prompt or
 * password), blocking and unblocking it, adding it to the wallet and removing this device's token.
 */
@HiltViewModel
class VisaCardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val dataStorePreferences: DataStorePreferences,
    val queryCountryContactUseCase: QueryCountryContactUseCase,
    val mutationCardBlockingUseCase: MutationCardBlockingUseCase,
    val mutationCardUnblockingUseCase: MutationCardUnblockingUseCase,
    val mutationDeleteTokenDeviceNVUseCase: MutationDeleteTokenDeviceNVUseCase,
    val mutationSaveRegisterCoreLogUseCase: MutationSaveRegisterCoreLogUseCase,
    val biometricHelper: VisaCardBiometricHelper,
    val nfcHelper: VisaNfcHelper,
) : BaseViewModel() {

    /**
     * This is an immutable snapshot; each change is a copy assigned back to uiState so Compose
     * notices it. formState means the card data is visible.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val showLoader: Boolean = false,
        val formState: Boolean = false,
        val passwordBottomSheetState: Boolean = false,
        val password: String = "",
        val passwordError: Boolean = false,
        val isCardBlocked: Boolean = false,
        val isTokenized: Boolean = false,
        val isTokenDeleted: Boolean = false,
        val showConfirmTokenizationDialog: Boolean = false,
        val showEnableNfcDialog: Boolean = false,
        val isPaymentReady: Boolean = false,
        val dialogParameters: DialogParameters = DialogParameters(),
    ) {
        /**
         * This reports isTokenized only; isTokenDeleted is tracked separately.
         */
        fun isCardTokenize(): Boolean = isTokenized
    }

    sealed class UIEvent {
        data object OnGetContactInfo : UIEvent()
        data object OnOpenDialogConfirmToStartTokenizationProcess : UIEvent()
        data object OnConfirmTokenization : UIEvent()
        data object OnDismissDialogs : UIEvent()
        data object OnBlockCard : UIEvent()
        data object OnUnblockCard : UIEvent()
        data object OnDeleteTokenDevice : UIEvent()
        data object OnNavigateToPreferences : UIEvent()
        data object OnBack : UIEvent()
    }

    /**
     * Each argument falls back to 0, 0L, false or null when missing, and visaRoute writes these
     * same values into later routes.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val pkUser: Long = savedStateHandle.get<Long>("pk_user") ?: 0L
    val idClient: Int = savedStateHandle.get<Int>("id_client") ?: 0
    val idLoanClient: Int = savedStateHandle.get<Int>("id_loan_client") ?: 0
    /**
     * visaRoute passes this on to the next screens as URL-encoded JSON.
     */
    val balanceCardInformation: BalanceCardInformation? =
        savedStateHandle.get<BalanceCardInformation>("balance_card_information")
    val applyCommerce: Boolean = savedStateHandle.get<Boolean>("apply_commerce") ?: false
    val isForPayment: Boolean = savedStateHandle.get<Boolean>("is_for_payment") ?: false

    /**
     * The card counts as blocked when its information carries any block type code. It counts as
     * tokenized when the SDK reports this device enrolled. Both are read once, when the view model
     * is created.
     */
    var uiState by mutableStateOf(
        UIState(
            isCardBlocked = balanceCardInformation?.information?.blockType?.code != null,
            isTokenized = NovoVTS.isDeviceEnrolled(),
        )
    )

    /**
     * These are filled by onStart from preferences and stay empty strings until then.
     */
    var email: String = ""
    var identification: String = ""
    var androidId: String = ""
    /**
     * password is what callCognitoSignIn signs in with. passwordAttempts counts failed sign-ins
     * and returns to 0 on reaching MAX_PASSWORD_ATTEMPTS.
     */
    var password: String = ""
    var passwordAttempts: Int = 0
    var isSignOut: Boolean = true
    var isBiometricActive: Boolean = false
    /**
     * This is sent as isRestart when going back to the home screen.
     */
    var isNavigateBackRefresh: Boolean = false
    var contactCountryInfo: CountryContact? = null

    /**
     * The screen sets these on each composition from string resources.
     */
    var biometricPromptTitle: String = ""
    var biometricPromptDescription: String = ""
    var biometricPromptNegative: String = ""

    fun isPaymentMode(): Boolean = isForPayment

    /** Reads who the user is, then the biometrics setting and what the card's mode asks for. */
    fun onStart() = executeCoroutineProcess {
        // Each read takes the first value its preference flow emits, in order, before the rest of
        // the start work runs.
        email = dataStorePreferences.userEmail.first()
        identification = dataStorePreferences.identification.first()
        androidId = dataStorePreferences.deviceId.first()
        // The remaining start work is a separate closure object, given this view model and invoked
        // in the same coroutine scope.
        VisaCardViewModelOnStartInlinedExecuteCoroutineProcessClosure(this@VisaCardViewModel).invoke(this)
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetContactInfo -> getContactInfo()
            UIEvent.OnOpenDialogConfirmToStartTokenizationProcess ->
                uiState = uiState.copy(showConfirmTokenizationDialog = true)
            UIEvent.OnConfirmTokenization -> {
                uiState = uiState.copy(showConfirmTokenizationDialog = false)
                // The waiting screen receives the same ids and card through visaRoute.
                navigateTo(visaRoute(Screen.VisaTokenizationWaitingScreen.route))
            }
            // One event closes the tokenization, NFC and error dialogs together.
            UIEvent.OnDismissDialogs -> uiState = uiState.copy(
                showConfirmTokenizationDialog = false,
                showEnableNfcDialog = false,
                dialogParameters = DialogParameters(),
            )
            UIEvent.OnBlockCard -> onCallMutationCardBlockingUseCase()
            UIEvent.OnUnblockCard -> onCallMutationCardUnblockingUseCase()
            UIEvent.OnDeleteTokenDevice -> onDeleteTokenDevice()
            UIEvent.OnNavigateToPreferences -> navigateTo(visaRoute(Screen.VisaPreferencesScreen.route))
            // This pops back to the home route and tells it through isNavigateBackRefresh whether
            // to refresh.
            UIEvent.OnBack -> emitNavEvent(
                NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = isNavigateBackRefresh)
            )
        }
    }

    /**
     * The lookup is launched on Dispatchers.IO with a closure object as the coroutine's block.
     */
    fun getContactInfo() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = VisaCardViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    /** Shows the card's data: through the biometric prompt when it is on, else the password sheet. */
    fun onShowCardData(activity: FragmentActivity?) {
        // When biometrics are off or there is no activity to host the prompt, the password form
        // opens with any earlier error cleared.
        if (isBiometricActive && activity != null) onShowBiometricPromptForDecryption(activity)
        else uiState = uiState.copy(passwordBottomSheetState = true, passwordError = false)
    }

    /**
     * This only hides the data; showing it again goes through onShowCardData and a new proof of
     * identity.
     */
    fun onHideCardData() {
        uiState = uiState.copy(formState = false)
    }

    fun onShowBiometricPromptForDecryption(activity: FragmentActivity) {
        // A new empty reference is made on each call and given to the closure, so every prompt
        // starts with no value in it.
        val vector = AtomicReference<ByteArray?>()
        executeCoroutineProcess(
            VisaCardViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure(
                vector, this, vector, activity
            )
        )
    }

    /** The prompt was cancelled or failed: the password is asked for instead. */
    fun biometricPromptError(errorCode: Int, errString: CharSequence) {
        // The error code and text are not used; any failure or cancel opens the password form with
        // its error cleared.
        uiState = uiState.copy(passwordBottomSheetState = true, passwordError = false)
    }

    fun biometricPromptForDecryptionSuccess(authenticationResult: BiometricPrompt.AuthenticationResult) {
        val cipher = authenticationResult.cryptoObject?.cipher
        // Without a cipher the closure has nothing to work with, so the password form opens
        // instead and passwordError keeps its old value.
        if (cipher == null) {
            uiState = uiState.copy(passwordBottomSheetState = true)
            return
        }
        executeCoroutineProcess(
            VisaCardViewModelBiometricPromptForDecryptionSuccessLambdaInlinedExecuteCoroutineProcessClosure9x1(this, cipher)
        )
    }

    fun onPasswordChange(value: String) {
        // Typing clears the error, so it only shows until the next change.
        uiState = uiState.copy(password = value, passwordError = false)
    }

    /** Signs in again with the typed password; an empty one is refused. */
    fun onConfirmPassword() {
        // isBlank also refuses input that is only spaces.
        if (uiState.password.isBlank()) {
            uiState = uiState.copy(passwordError = true)
            return
        }
        // callCognitoSignIn reads this field, not uiState.password, so the value is copied first.
        password = uiState.password
        callCognitoSignIn()
    }

    fun onHidePasswordBottomSheet() {
        uiState = uiState.copy(passwordBottomSheetState = false, password = "")
    }

    /** Signs out the current session and in again with [email] and [password]. */
    fun callCognitoSignIn() {
        // Sign-in runs inside the sign-out completion, so it starts only after sign-out finishes.
        // The session is fetched only when isSignedIn is true, and other sign-in results do
        // nothing here. Errors from sign-in or the session fetch go to onSignInError.
        Amplify.Auth.signOut {
            isSignOut = true
            Amplify.Auth.signIn(email, password, { result ->
                if (result.isSignedIn) {
                    // The session is cast to AWSCognitoAuthSession and handed to the closure.
                    Amplify.Auth.fetchAuthSession({ session ->
                        executeCoroutineProcess(
                            VisaCardViewModelCallCognitoSignInLambdaLambdaLambdaInlinedExecuteCoroutineProcessClosure24x22x20x1(
                                this, session as AWSCognitoAuthSession
                            )
                        )
                    }, ::onSignInError)
                }
            }, ::onSignInError)
        }
    }

    private fun onSignInError(error: AuthException) {
        // The counter and uiState are changed on Dispatchers.Main, whatever thread the auth
        // callback came from.
        viewModelScope.launch(Dispatchers.Main) {
            passwordAttempts++
            if (passwordAttempts >= MAX_PASSWORD_ATTEMPTS) {
                // With MAX_PASSWORD_ATTEMPTS at 3, the first two failures show the error and clear
                // the field. The third resets the count, closes the form and pops to the sign-in
                // screen.
                passwordAttempts = 0
                onHidePasswordBottomSheet()
                popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            } else {
                uiState = uiState.copy(passwordError = true, password = "")
            }
        }
    }

    fun onCallMutationCardBlockingUseCase() {
        // The blocking request runs on Dispatchers.IO inside the closure object passed as block.
        viewModelScope.launch(
            Dispatchers.IO,
            block = VisaCardViewModelOnCallMutationCardBlockingUseCaseInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    fun onCallMutationCardUnblockingUseCase() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = VisaCardViewModelOnCallMutationCardUnblockingUseCaseInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    /**
     * This writes the card's new status and stops both loaders; the chip and the block button
     * follow it.
     */
    fun blockUnblock(statusCard: Boolean) {
        uiState = uiState.copy(isCardBlocked = statusCard, showLoader = false, isLoading = false)
    }

    fun showDialogEnableNFC() {
        uiState = uiState.copy(showEnableNfcDialog = true)
    }

    /** The card is in the wallet and NFC is on: the phone is ready to pay. */
    fun startPaymentProcess() {
        // The screen shows its ready text while this flag is set.
        uiState = uiState.copy(isPaymentReady = true)
    }

    /** Removes this device's card token at the bank, then from the tokenization SDK. */
    fun onDeleteTokenDevice() = executeUseCase {
        // identification, email and androidId come from onStart, and the ids come from the
        // navigation arguments.
        mutationDeleteTokenDeviceNVUseCase(identification, email, idBrand, idClient, idLoanClient, androidId)
            .collectLatest { result ->
                result.onSuccess {
                    // Only rc 0 unenrolls the device from the SDK and marks the token as deleted,
                    // which brings back the wallet button. Any other rc shows msg.
                    if (it.rc == 0) {
                        NovoVTS.unenrollDevice()
                        uiState = uiState.copy(isLoading = false, isTokenized = false, isTokenDeleted = true)
                    } else {
                        showError(it.msg.orEmpty())
                    }
                }
                result.onFailure { showError(it.error.orEmpty()) }
                // Loading turns the spinner on; success and both error paths turn it off.
                result.onLoading { uiState = uiState.copy(isLoading = true) }
            }
    }

    private fun showError(message: String) {
        // Each error replaces dialogParameters with a new visible one and stops the loader.
        uiState = uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(message = message, showDialog = mutableStateOf(true)),
        )
    }

    fun callMutationSaveRegisterCoreLog(process: String, parameters: String, result: String) {
        // Logging runs on Dispatchers.IO, and each result goes to a separate closure object;
        // callers do not wait for it.
        viewModelScope.launch(Dispatchers.IO) {
            mutationSaveRegisterCoreLogUseCase(email, idBrand, process, parameters, result).collectLatest {
                @Suppress("UNCHECKED_CAST")
                VisaCardViewModelCallMutationSaveRegisterCoreLogClosure1x1().invoke(it as DrarinoResult<SaveRegisterCoreLog>)
            }
        }
    }

    private fun visaRoute(route: String): String {
        // Every {name} placeholder in route is replaced by its value, e.g.
        // "visa/{id_brand}/{pk_user}" with idBrand 7 and pkUser 12 becomes "visa/7/12".
        // Placeholders that are not in the map stay as they are. The card is URL-encoded JSON, and
        // a null card becomes "null".
        val values = mapOf(
            "id_brand" to idBrand, "pk_user" to pkUser, "id_client" to idClient, "id_loan_client" to idLoanClient,
            "balance_card_information" to Uri.encode(Gson().toJson(balanceCardInformation)),
            "apply_commerce" to applyCommerce, "is_for_payment" to isForPayment,
        )
        return values.entries.fold(route) { acc, (name, value) -> acc.replace("{$name}", value.toString()) }
    }

    companion object {
        /**
         * onSignInError compares passwordAttempts against this.
         */
        const val MAX_PASSWORD_ATTEMPTS = 3
    }
}
