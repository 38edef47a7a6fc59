package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCase
import com.drarino.domain.interaction.smartaccount.MutationIxsafenCheckProcessUseCase
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCase
import com.drarino.domain.interaction.smartaccount.MutationSmartAccountStatusUseCase
import com.drarino.domain.model.accountsmart.AccountSmartContractResult
import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.smart.origination.SmartSubscriptionManager
import com.drarino.drarino.presentation.util.catalog.AppFlow
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Identity verification of a smart account opening: the capture SDK is started with a token of the
 * backend, the capture is checked, the account is saved and the contract's events (a subscription)
 * lead to signing it, to the approval or to the errors screen.
 */
@HiltViewModel
class SmartIxsafenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val mutationSaveSmartAccount: MutationSaveSmartAccountUseCase,
    val mutationAccountStatusUseCase: MutationSmartAccountStatusUseCase,
    val mutationIxsafenCheckProcessUseCase: MutationIxsafenCheckProcessUseCase,
    val mutationIxsaFenInitialProcessUseCase: MutationIxsaFenInitialProcessUseCase,
    val smartSubscriptionManager: SmartSubscriptionManager,
) : BaseViewModel() {

    /**
     * isValidating and isLoading are set together when the capture completes, and the first
     * contract event clears both.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isValidating: Boolean = false,
        val lastEvent: AccountSmartContractResult? = null,
    )

    sealed class UIEvent {
        data class OnLoadingValueChange(val isLoading: Boolean) : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /**
     * A missing "id_brand" falls back to 1 through brand, and missing "pk_user" or
     * "sys_id_request" become 0.
     */
    val idBrand: Int? = savedStateHandle.get<Int>("id_brand")
    val pkUser: Long = savedStateHandle.get<Long>("pk_user") ?: 0L
    /**
     * This is a var because a contract event with a non-zero userId replaces it. Every later route
     * carries the replaced value.
     */
    var idRequestSysde: Long = savedStateHandle.get<Long>("sys_id_request") ?: 0L
    val globalId: Long? = savedStateHandle.get<Long>("sign_document_gobal_id")
    val comingFromCrypto: Boolean = savedStateHandle.get<Boolean>("coming_from_crypto") ?: false
    var user: String = ""
    var identification: String = ""
    var applicantId: String? = null
    var evicertiaUrl: String = ""

    /** The answers of the capture's start: the screen starts the capture SDK with the token. */
    val ixsaFenTokenEvent = MutableSharedFlow<DrarinoResult<IxsafenToken>>(replay = 1)

    /**
     * Each read builds a new listener that holds this view model.
     */
    val smartSubscriptionListener: SmartSubscriptionManager.SubscriptionEventListener
        get() = SmartIxsafenViewModelGetSmartSubscriptionListenerClosure(this)

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoadingValueChange -> uiState = uiState.copy(isLoading = event.isLoading)
        }
    }

    /** Reads the user and starts the identity capture. */
    fun onStart() = executeCoroutineProcess {
        // Each preference is read once with first(). identification must be set before the capture
        // start, since it is passed to it.
        user = preferences.userName.first()
        identification = preferences.identification.first()
        callMutationIxsaFenInitialProcess()
    }

    /**
     * The answer arrives through the closure. collectLatest drops the handling of an older answer
     * when a newer one comes.
     */
    fun callMutationIxsaFenInitialProcess() = executeUseCase {
        mutationIxsaFenInitialProcessUseCase(null, null, identification, AppFlow.SMART.flow, brand, user)
            .collectLatest(SmartIxsafenViewModelCallMutationIxsaFenInitialProcessClosure1x1(this@SmartIxsafenViewModel))
    }

    /** The SDK asks for a new token: a new capture start answers it through [injectNewToken]. */
    fun onRefreshToken(injectNewToken: (String) -> Unit) = executeUseCase {
        // This is the same start call as callMutationIxsaFenInitialProcess. The new token goes to
        // the SDK through injectNewToken.
        mutationIxsaFenInitialProcessUseCase(null, null, identification, AppFlow.SMART.flow, brand, user)
            .collectLatest(SmartIxsafenViewModelOnRefreshTokenClosure1x1(this@SmartIxsafenViewModel, injectNewToken))
    }

    /** The capture is done: it is checked, and the account is saved, which starts the contract's events. */
    fun onIxsafenCompleted() {
        // Both flags stay true until handleSubscriptionsSteps clears them on the first contract
        // event.
        uiState = uiState.copy(isValidating = true, isLoading = true)
        // The check is started before the save. The code does not wait for the check before
        // starting the save.
        onCallIxsafenCheckProcess()
        callMutationSaveSmartAccount()
    }

    /** The capture failed or was left: the errors screen tells what to do. */
    fun onIxsafenError() = navigateToErrors()

    fun onCallIxsafenCheckProcess() = executeCoroutineProcess {
        SmartIxsafenViewModelOnCallIxsafenCheckProcessInlinedExecuteUseCaseDefaultClosure(
            this@SmartIxsafenViewModel, true, this@SmartIxsafenViewModel,
            identification, pkUser, idRequestSysde, brand, user
        ).invoke(this)
    }

    fun callMutationSaveSmartAccount() = executeCoroutineProcess {
        SmartIxsafenViewModelCallMutationSaveSmartAccountInlinedExecuteUseCaseDefaultClosure(
            this@SmartIxsafenViewModel, true, this@SmartIxsafenViewModel
        ).invoke(this)
    }

    fun onCallMutationAccountStatusUseCase(navigateToEvicertia: Boolean) = executeCoroutineProcess {
        SmartIxsafenViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartIxsafenViewModel, true, this@SmartIxsafenViewModel, navigateToEvicertia
        ).invoke(this)
    }

    /**
     * One event of the contract: a capture not approved goes to the errors screen, an active
     * account to the approval, and an approved capture whose account is not active yet to the
     * contract's signature (its link is asked first).
     */
    fun handleSubscriptionsSteps(event: AccountSmartContractResult) {
        // Every event clears loading and validating before routing, whichever branch follows.
        uiState = uiState.copy(lastEvent = event, isLoading = false, isValidating = false)
        // A userId that is null or 0 keeps the current request id. With userId 57, later routes
        // carry 57.
        event.userId?.takeIf { it != 0L }?.let { idRequestSysde = it }
        when {
            // A rejected capture is tested first, so it wins even when account is true. A null
            // link is not a rejection.
            event.linkIxsafen != null && event.linkIxsafen != IXSAFEN_APPROVED -> {
                uiState = uiState.copy(isError = true)
                navigateToErrors()
            }
            // account is nullable, so null and false both fall to the account status call.
            event.account == true -> {
                // The subscription is stopped before leaving, so no later event routes again.
                smartSubscriptionManager.stopSmartSubscription()
                navigateTo(Screen.ApprovedByIxsafenScreen.baseRoute + "/" + brand + "/" + comingFromCrypto)
            }
            else -> onCallMutationAccountStatusUseCase(navigateToEvicertia = true)
        }
    }

    /** The contract is ready to sign: the sign screen opens with its link. */
    fun navigateToCorrectScreen() {
        // The order is brand/request/pkUser/true/globalId/crypto/false, with a missing globalId
        // sent as 0. For example, brand 1, request 57, user 9, no globalId and not crypto give
        // ".../1/57/9/true/0/false/false".
        navigateTo(
            Screen.SmartSignScreen.baseRoute + "/" + brand + "/" + idRequestSysde + "/" + pkUser + "/true/" +
                (globalId ?: 0L) + "/" + comingFromCrypto + "/false"
        )
    }

    private fun navigateToErrors() {
        // The order here differs from the sign route: brand/pkUser/request/crypto/globalId.
        navigateTo(
            Screen.SmartIxsafenAndEvicertiaErrorsScreen.baseRoute + "/" + brand + "/" + pkUser + "/" +
                idRequestSysde + "/" + comingFromCrypto + "/" + (globalId ?: 0L)
        )
    }

    private val brand: Int get() = idBrand ?: 1

    override fun onCleared() {
        // Stopping here keeps the subscription from outliving this view model.
        smartSubscriptionManager.stopSmartSubscription()
        super.onCleared()
    }

    companion object {
        /**
         * This is compared exactly and case-sensitively against linkIxsafen.
         */
        const val IXSAFEN_APPROVED = "APPROVED"
    }
}
