/*
 * Runs the card issuance step. onStart copies the identification, email and full name from
 * preferences into uiState on the main thread. onRequestCard sends the issuance request with those
 * values and the ids from the navigation arguments, and only a result with rc 0 leads to the
 * verify information screen. onConfirmInformation then moves on to the deposit check. Every
 * failure is shown through dialogParameters until onDismissDialog resets them.
 */
package com.drarino.drarino.presentation.ui.visa.issuance

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.virtualcard.CardIssuanceNVUseCase
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** Requests the virtual card, then has the user check the information it is issued with. */
@HiltViewModel
class VisaIssuanceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val cardIssuanceNVUseCase: CardIssuanceNVUseCase,
) : BaseViewModel() {

    data class UIState(
        val isLoading: Boolean = false,
        val identification: String = "",
        val email: String = "",
        val fullName: String = "",
        val dialogParameters: DialogParameters = DialogParameters(),
    )

    var uiState by mutableStateOf(UIState())

    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val idClient: Int = savedStateHandle.get<Int>("id_client") ?: 0
    val idLoanClient: Int = savedStateHandle.get<Int>("id_loan_client") ?: 0

    /**
     * The three reads run in executeCoroutineProcess's context, and only the state change is moved
     * to Dispatchers.Main.
     */
    fun onStart() = executeCoroutineProcess {
        val identification = preferences.identification.first()
        val email = preferences.userEmail.first()
        val fullName = preferences.userName.first()
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(identification = identification, email = email, fullName = fullName)
        }
    }

    /** Requests the card; without the client's identification nothing is sent. */
    fun onRequestCard() {
        // A blank email also stops the request, e.g. before onStart has filled uiState; the
        // message comes from a resource id.
        if (uiState.identification.isBlank() || uiState.email.isBlank()) {
            showError(messageId = R.string.visa_issuance_missing_data)
            return
        }
        executeUseCase {
            // idClient is widened to Long for the use case.
            cardIssuanceNVUseCase(idClient.toLong(), uiState.identification, idLoanClient, uiState.email, idBrand)
                .collectLatest { result ->
                    result.onSuccess {
                        uiState = uiState.copy(isLoading = false)
                        // Only rc 0 navigates, with the brand id filled into the route; any other
                        // rc shows msg. isLoading is cleared in both cases.
                        if (it.rc == 0) navigateTo(Screen.VisaVerifyInformationScreen.route.replace("{id_brand}", "$idBrand"))
                        else showError(message = it.msg.orEmpty())
                    }
                    result.onFailure { showError(message = it.error.orEmpty()) }
                    result.onLoading { uiState = uiState.copy(isLoading = true) }
                }
        }
    }

    /** The information is right: the micro-deposit check comes next. */
    fun onConfirmInformation() = navigateTo(Screen.VisaVerifyDepositScreen.route.replace("{id_brand}", "$idBrand"))

    fun onDismissDialog() {
        uiState = uiState.copy(dialogParameters = DialogParameters())
    }

    /**
     * VisaErrorDialog shows messageId in preference to message when both are set.
     */
    private fun showError(message: String = "", messageId: Int? = null) {
        uiState = uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(message = message, messageId = messageId, showDialog = mutableStateOf(true)),
        )
    }
}
