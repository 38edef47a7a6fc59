package com.drarino.drarino.presentation.ui.login.signup.idverification

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCase
import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import com.ixsafen.android.sdk.capture.Ixsafen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The sign-up step of identity verification: the backend starts a verification and gives the
 * capture SDK's token, the SDK captures the document and face, and a completed capture lets the
 * user go on.
 */
@HiltViewModel
class SignUpIdVerificationViewModel @Inject constructor(
    val mutationIxsaFenInitialProcessUseCase: MutationIxsaFenInitialProcessUseCase,
) : BaseViewModel(shouldObserveToken = false) {

    data class UIState(
        val isLoading: Boolean = false,
        val sdkToken: String = "",
        val isContinueEnabled: Boolean = false,
        val dialog: DialogParameters = DialogParameters(),
    )

    var uiState by mutableStateOf(UIState())

    /** The message of a failed capture; the screen sets it from its texts. */
    var ixsaFenError: String = ""

    /**
     * Each result of starting the verification, handled as it arrives. Buffered, so that an emit never waits: the closure's collectLatest
     * cancels a waiting emit at the next result, and the shared flow may then lose that next result too.
     */
    val ixsaFenTokenEvent = MutableSharedFlow<DrarinoResult<IxsafenToken>>(extraBufferCapacity = 8)

    /**
     * A shared flow with no replay drops emits that arrive before a subscriber exists. Collecting
     * from init means the collector is there before any call can emit.
     */
    init {
        viewModelScope.launch { ixsaFenTokenEvent.collect { onTokenResult(it) } }
    }

    /** Starts a verification for the user and then opens the capture. */
    fun callMutationIxsaFenInitialProcess(names: String, lastNames: String, identification: String, idBrand: Int, user: String) {
        // A new verification must not inherit the previous capture's completion.
        uiState = uiState.copy(isContinueEnabled = false)
        // The request runs on IO. Its results come back through ixsaFenTokenEvent and are applied
        // by the collector in viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            SignUpIdVerificationViewModelCallMutationIxsaFenInitialProcessInlinedExecuteUseCaseDefaultClosure(
                this@SignUpIdVerificationViewModel, true, this@SignUpIdVerificationViewModel,
                names, lastNames, identification, APPLICATION_ID, idBrand, user
            ).invoke(this)
        }
    }

    private fun onTokenResult(result: DrarinoResult<IxsafenToken>) {
        when (result) {
            is DrarinoResult.Loading -> uiState = uiState.copy(isLoading = true)
            is DrarinoResult.Success -> {
                // A missing token becomes empty. Loading is cleared before the capture opens.
                uiState = uiState.copy(isLoading = false, sdkToken = result.data.sdkToken.orEmpty())
                onOpenIxsaFenSDK()
            }
            is DrarinoResult.Message -> uiState = uiState.copy(isLoading = false)
            is DrarinoResult.Failure -> if (result.httpError.errorCode != BaseViewModel.FORBIDDEN) {
                uiState = uiState.copy(
                    isLoading = false,
                    dialog = DialogParameters(message = result.httpError.error.orEmpty(), showDialog = mutableStateOf(true)),
                )
            }
        }
    }

    /** Opens the capture SDK with the token; its listener reports back here. */
    fun onOpenIxsaFenSDK() {
        // The listener's callbacks write uiState. A completed capture enables continue, and an
        // error replaces the dialog.
        Ixsafen.start(
            uiState.sdkToken,
            SignUpIdVerificationViewModelOnOpenIxsaFenSDKClosure(
                ixsaFenCompleted = { uiState = uiState.copy(isContinueEnabled = true) },
                onContinueValueChanged = { uiState = uiState.copy(isContinueEnabled = it) },
                ixsaFenError = { uiState = uiState.copy(dialog = it) },
                viewModel = this,
            ),
        )
    }

    /** A new SDK token for the same verification, handed to [injectNewToken]. */
    fun onRefreshToken(names: String, lastNames: String, identification: String, idBrand: Int, user: String, injectNewToken: (Any?) -> Unit) {
        // Sends the same user data and APPLICATION_ID as the first start, so the backend sees the
        // same verification.
        viewModelScope.launch(Dispatchers.IO) {
            SignUpIdVerificationViewModelOnRefreshTokenInlinedExecuteUseCaseDefaultClosure(
                this@SignUpIdVerificationViewModel, true, this@SignUpIdVerificationViewModel,
                names, lastNames, identification, APPLICATION_ID, idBrand, user, injectNewToken
            ).invoke(this)
        }
    }

    private companion object {
        const val APPLICATION_ID = "com.drarino.drarino"
    }
}
