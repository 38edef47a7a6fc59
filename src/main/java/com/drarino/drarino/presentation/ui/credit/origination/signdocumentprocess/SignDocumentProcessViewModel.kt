/*
 * Reads the navigation arguments once from SavedStateHandle, each parsed from a string with a
 * fallback. The screen starts on the step passed in, or on the generating step. OnStart subscribes
 * to the contract's events while generating and, if the arguments ask for it, requests the signing
 * link. A matching event moves uiState to the signing step with the link. A repeated rejection
 * replaces this screen with the error screen. Subscription failures show a dialog.
 */
package com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.credit.QueryGetLinkCreditContractUseCase
import com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCase
import com.drarino.domain.model.credit.CreditContractEvent
import com.drarino.drarino.presentation.util.catalog.IxsafenAndEvicertiaError
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.drarino.presentation.util.getNavParam
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Signs the credit contract: while the contract is generated it listens to the contract's events
 * (a subscription on its idPrint) and asks for the signing link; once the link is available the
 * screen moves to the signing step and shows it.
 */
@HiltViewModel
class SignDocumentProcessViewModel @Inject constructor(
    val queryGetLinkCreditContractUseCase: QueryGetLinkCreditContractUseCase,
    val subscriptionCreditContractEventUseCase: SubscriptionCreditContractEventUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Each argument is read as a String and parsed. A missing or malformed value falls back to 0,
     * an empty string or false; String?.toBoolean() is true only for "true", ignoring case.
     */
    val idPrint: Long = savedStateHandle.get<String>("sign_document_id_print")?.toLongOrNull() ?: 0L
    val idBrand: Int = savedStateHandle.get<String>("id_brand")?.toIntOrNull() ?: 0
    val pkUser: Long = savedStateHandle.get<String>("pk_user")?.toLongOrNull() ?: 0L
    val identification: String = savedStateHandle.get<String>("identification").orEmpty()
    val email: String = savedStateHandle.get<String>("email").orEmpty()
    val idUserRequest: Int = savedStateHandle.get<String>("id_user_request")?.toIntOrNull() ?: 0
    val firstName: String = savedStateHandle.get<String>("name").orEmpty()
    val lastName: String = savedStateHandle.get<String>("last_name").orEmpty()
    val crosseling: Boolean = savedStateHandle.get<String>("crosseling").toBoolean()
    val shouldGetEvicertiaLink: Boolean = savedStateHandle.get<String>("should_get_evicertia_link").toBoolean()
    val statusEvicertia: String = savedStateHandle.get<String>("evicertia_status").orEmpty()

    /**
     * The start step can be passed in, so the screen can open directly on the signing step;
     * onStart then does not subscribe.
     */
    var uiState by mutableStateOf(
        SignDocumentProcessUiState(
            stepSelected = savedStateHandle.get<String>("sign_document_step_arg")?.toIntOrNull()
                ?: SignDocumentStep.GENERATE_DOCUMENT_STEP.value
        )
    )

    sealed class UIEvent {
        data object OnStart : UIEvent()
        data object OnNavigateToHome : UIEvent()
        data object OnRetryLink : UIEvent()
        data object OnDismissDialog : UIEvent()
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnStart -> onStart()
            UIEvent.OnNavigateToHome -> popAndNavigateTo(Screen.HomeScreen.route, Screen.HomeScreen.route)
            // Retry uses the same query with isSecondTime true, while OnStart uses false.
            UIEvent.OnRetryLink -> callQueryGetLinkCreditContractUseCase(isSecondTime = true)
            // Only hides the dialog; the DialogParameters object stays in uiState.
            UIEvent.OnDismissDialog -> uiState.currentDialog.showDialog.value = false
        }
    }

    /** While the contract is generated, listens to its events; asks for the link when told to. */
    private fun onStart() {
        if (uiState.stepSelected == SignDocumentStep.GENERATE_DOCUMENT_STEP.value) {
            callSubscriptionCreditContractEventUseCase()
        }
        // Independent of the step check, so the link query can run while the subscription is open.
        if (shouldGetEvicertiaLink) callQueryGetLinkCreditContractUseCase(isSecondTime = false)
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { getAdjustEvent() }
    }

    fun callQueryGetLinkCreditContractUseCase(isSecondTime: Boolean) = executeCoroutineProcess {
        SignDocumentProcessViewModelCallQueryGetLinkCreditContractUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SignDocumentProcessViewModel, true, this@SignDocumentProcessViewModel, isSecondTime,
        ).invoke(this)
    }

    /** Each contract event: an active event with a link opens the signing step; a second rejection the error. */
    fun callSubscriptionCreditContractEventUseCase() = executeUseCase {
        // collect suspends while the subscription emits, so this process stays active until the
        // flow completes or its scope is cancelled. Results are handled in arrival order.
        subscriptionCreditContractEventUseCase(idPrint, idBrand).collect { result ->
            result.onSuccess { event -> onCreditContractEvent(event) }
            // Each failure replaces the current dialog with a new visible one showing the error's
            // error value as text. Collection goes on with the next result.
            result.onFailure { error ->
                uiState = uiState.copy(
                    currentDialog = com.drarino.shared.util.catalog.DialogParameters(
                        showDialog = mutableStateOf(true),
                        description = error.error.toString(),
                    )
                )
            }
        }
    }

    private fun onCreditContractEvent(event: CreditContractEvent?) {
        // Null events and events for another idPrint are dropped.
        if (event == null || event.idPrint != idPrint) return
        // Both conditions are needed for the signing step. Any other event, including an active
        // one with no link, is checked for a repeated rejection instead.
        if (event.active == true && !event.link.isNullOrEmpty()) {
            uiState = uiState.copy(stepSelected = SignDocumentStep.SIGN_DOCUMENTS_STEP.value, currentLink = event.link)
        } else if (isEvicertiaOverCounted(event.statusEvicertia)) {
            // Example: statusEvicertia and the event's status both equal EVICERTIA_REJECTED,
            // ignoring case, so the user goes to the error screen. If the opening status is
            // anything else, the event changes nothing.
            onNavigateToIxsafenAndEvicertiaError(IxsafenAndEvicertiaError.EVICERTIA_REJECTED_SECOND_TIME.value)
        }
    }

    /** The signature was rejected again after an earlier rejection (the status this screen was opened with). */
    fun isEvicertiaOverCounted(status: String?): Boolean =
        status.equals(EVICERTIA_REJECTED, ignoreCase = true) &&
            statusEvicertia.equals(EVICERTIA_REJECTED, ignoreCase = true)

    /**
     * Builds the error route by appending each getNavParam to the base route. It replaces this
     * screen, passing this screen's own route as the popTo target.
     */
    fun onNavigateToIxsafenAndEvicertiaError(error: Int) {
        popAndNavigateTo(
            Screen.SmartIxsafenAndEvicertiaErrorsScreen.baseRoute
                + getNavParam("id_brand", idBrand)
                + getNavParam("pk_user", pkUser)
                + getNavParam("id_user_request", idUserRequest)
                + getNavParam("coming_from_crypto", false)
                + getNavParam("sign_document_gobal_id", error),
            Screen.SignDocumentProcessScreen.route,
        )
    }

    suspend fun getAdjustEvent() = SignDocumentProcessViewModelGetAdjustEventClosure().invoke()

    companion object {
        // Compared ignoring case, both with the opening status and with each event's status.
        const val EVICERTIA_REJECTED = "RECHAZADO"
    }
}
