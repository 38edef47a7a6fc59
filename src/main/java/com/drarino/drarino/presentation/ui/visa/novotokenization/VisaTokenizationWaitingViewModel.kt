/*
 * Runs the timed wait while a card is tokenized. onStart reads the user's email, identification,
 * phone and device id from the data store, one after another. It then starts a WAIT_SECONDS
 * count-down whose ticks go into uiState.remainingSeconds, and starts the tokenization.
 * callNovoEnrollPan hands a successful result's data to createWallet, which keeps it in walletId,
 * so onTapAndPayConfigured can later relink that same wallet. An SDK refusal or the count-down
 * running out opens the error dialog, unless success is already shown. onFinish and onCleared both
 * stop the count-down.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCase
import com.drarino.domain.interaction.security.MutationUserPhoneMobileSaveUseCase
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.shared.util.catalog.DialogParameters
import com.novopayment.sdk.vts.NovoError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The wait while the card is added to the device's wallet: enrolls the device and the card with
 * the tokenization SDK, then saves the wallet and links it with this device.
 */
@HiltViewModel
class VisaTokenizationWaitingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val dataStorePreferences: DataStorePreferences,
    val mutationUserPhoneMobileSaveUseCase: MutationUserPhoneMobileSaveUseCase,
    val mutationSaveRegisterCoreLogUseCase: MutationSaveRegisterCoreLogUseCase,
    val novoHelper: NovoHelper,
    val mmCountDownTimer: MMCountDownTimer,
) : BaseViewModel() {

    /**
     * Every change replaces the whole state through copy. isLoading starts true and
     * remainingSeconds starts at WAIT_SECONDS (120). showErrorDialog is the dialog that
     * handleErrorResult fills.
     */
    data class UIState(
        val isLoading: Boolean = true,
        val remainingSeconds: Int = WAIT_SECONDS,
        val showSuccess: Boolean = false,
        val waitingTapAndPayConfig: Boolean = false,
        val dialogParameters: DialogParameters = DialogParameters(),
        val showErrorDialog: DialogParameters = DialogParameters(),
    )

    /**
     * The one event defined for this screen.
     */
    sealed class BaseEvent {
        data object OnOpenTapAndPayConfig : BaseEvent()
    }

    /**
     * Held in Compose state, so every reassignment recomposes the screens that read it.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * Navigation arguments are read once, at construction; a missing one becomes 0 or 0L.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val pkUser: Long = savedStateHandle.get<Long>("pk_user") ?: 0L
    val idClient: Int = savedStateHandle.get<Int>("id_client") ?: 0
    val idLoanClient: Int = savedStateHandle.get<Int>("id_loan_client") ?: 0
    /**
     * If this is null, callNovoEnrollPan sends an empty card token.
     */
    val balanceCardInformation: BalanceCardInformation? = savedStateHandle.get<BalanceCardInformation>("balance_card_information")

    /**
     * These stay empty until onStart has read them, so a core log sent before that carries an
     * empty email.
     */
    var email: String = ""
    var identification: String = ""
    var phone: String = ""
    var androidId: String = ""

    /** The wallet the SDK gave, kept to link it again once tap and pay is configured. */
    var walletId: String = ""

    /** The events registered, in order. */
    val registeredEvents = mutableListOf<AdjustEventType>()

    /** Reads who the user is, then starts the count-down and the tokenization. */
    fun onStart() = executeCoroutineProcess {
        // first() suspends until each preference flow gives a value; the four reads run in order.
        email = dataStorePreferences.userEmail.first()
        identification = dataStorePreferences.identification.first()
        phone = dataStorePreferences.userPhoneNumber.first()
        androidId = dataStorePreferences.deviceId.first()
        // The timer and the tokenization start only after the four reads, so the identity fields
        // are already set.
        withContext(Dispatchers.Main) {
            // Each tick stores the seconds left; when the count-down ends, onTimeOut runs.
            mmCountDownTimer.startTimer(WAIT_SECONDS, { uiState = uiState.copy(remainingSeconds = it) }, ::onTimeOut)
            startTokenizationProcess()
        }
    }

    /**
     * Runs the closure built with this view model on the IO dispatcher inside viewModelScope, so
     * it is cancelled when the view model is cleared.
     */
    fun startTokenizationProcess() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = VisaTokenizationWaitingViewModelStartTokenizationProcessInlinedExecuteUseCaseDefaultClosure(this, true, this)
        )
    }

    /** Adds the card to the wallet [walletAccountNumber] through the SDK. */
    fun callNovoEnrollPan(walletAccountNumber: String) {
        // On success, the data the SDK returns becomes the wallet id passed to createWallet.
        novoHelper.novoEnrollPan(
            walletAccountNumber,
            balanceCardInformation?.information?.cardToken.orEmpty(),
            { createWallet(it.data) },
            {
                // On failure, the timer is resumed first, then the dialog shows the SDK's code,
                // then the error is logged.
                mmCountDownTimer.resumeTimer()
                handleErrorResult(it.code)
                registerNovoError(it)
            }
        )
    }

    /**
     * The id is stored before the launch because onTapAndPayConfigured reads it later to retry the
     * link.
     */
    fun createWallet(walletId: String) {
        this.walletId = walletId
        viewModelScope.launch(
            Dispatchers.IO,
            block = VisaTokenizationWaitingViewModelCreateWalletInlinedExecuteUseCaseDefaultClosure(this, true, this, walletId)
        )
    }

    /**
     * Launches on IO with the given wallet id; onTapAndPayConfigured calls it again with the
     * stored id.
     */
    fun linkWalletWithThisDevice(walletId: String) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceInlinedExecuteUseCaseDefaultClosure(this, true, this, walletId)
        )
    }

    /** The user is back from the tap and pay settings: the link is tried again. */
    fun onTapAndPayConfigured() = linkWalletWithThisDevice(walletId)

    /**
     * Sends the email loaded by onStart and the idBrand argument, together with the three strings.
     * collectLatest drops the handling of a result when a newer one arrives.
     */
    fun callMutationSaveRegisterCoreLog(process: String, parameters: String, result: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mutationSaveRegisterCoreLogUseCase(email, idBrand, process, parameters, result).collectLatest {
                // The flow's element type is erased at run time, so the cast to
                // DrarinoResult<SaveRegisterCoreLog> is not checked.
                @Suppress("UNCHECKED_CAST")
                VisaTokenizationWaitingViewModelCallMutationSaveRegisterCoreLogClosure1x1().invoke(it as DrarinoResult<SaveRegisterCoreLog>)
            }
        }
    }

    /** Shows the SDK's refusal [code] in the error dialog. */
    fun handleErrorResult(code: Int?) {
        // Clears the loading flag and opens the dialog. A null code, as sent by onTimeOut, gives
        // an empty description; code 403 shows "403". Each call creates a fresh showDialog state
        // set to true.
        uiState = uiState.copy(
            isLoading = false,
            showErrorDialog = DialogParameters(
                title = R.string.error,
                messageId = R.string.visa_tokenization_error,
                description = code?.toString().orEmpty(),
                showDialog = mutableStateOf(true),
            )
        )
    }

    /**
     * Logs at error level with the SDK error's code and message.
     */
    fun registerNovoError(error: NovoError) {
        Timber.e("NOVO_ERROR %s %s", error.code, error.message)
    }

    /**
     * Appends every event, duplicates included, then logs it at debug level.
     */
    fun registerAdjustEvent(eventType: AdjustEventType, eventData: String) {
        registeredEvents += eventType
        Timber.d("ADJUST %s %s", eventType, eventData)
    }

    /**
     * If the count-down ends after success is shown, nothing happens; otherwise the error dialog
     * opens with no code.
     */
    fun onTimeOut() {
        if (!uiState.showSuccess) handleErrorResult(null)
    }

    /** Back to the card, which reads the wallet again. */
    fun onFinish() {
        // The timer is stopped before the navigation event that pops back to the VisaCardScreen
        // route is emitted.
        mmCountDownTimer.stopTimer()
        emitNavEvent(NavEvent.PopBackStack(Screen.VisaCardScreen.route))
    }

    /**
     * The count-down is not started through viewModelScope here, so it is stopped explicitly when
     * the view model is cleared.
     */
    override fun onCleared() {
        mmCountDownTimer.stopTimer()
        super.onCleared()
    }

    companion object {
        /**
         * Length of the count-down in seconds, and the starting value of remainingSeconds.
         */
        const val WAIT_SECONDS = 120
    }
}
