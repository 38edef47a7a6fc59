/*
 * Holds the signing step's state for SmartSignScreen. uiState starts at the generate-document step
 * with an empty URL. onStart reads the user name and identification from preferences, then calls
 * onCallMutationAccountStatusUseCase from the main dispatcher. The brand, request and global ids
 * come from the navigation arguments in SavedStateHandle.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sign

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.drarino.domain.interaction.smartaccount.MutationSmartAccountStatusUseCase
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.shared.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Signing the smart account's contract: the application is moved to its signing status, which
 * answers the URL of the document to sign.
 */
@HiltViewModel
class SmartSignViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val mutationAccountStatusUseCase: MutationSmartAccountStatusUseCase,
) : BaseViewModel() {

    /**
     * currentStep holds a SignDocumentStep value as an Int, which the screen compares with
     * SIGN_DOCUMENTS_STEP.
     */
    data class UIState(
        val currentStep: Int = SignDocumentStep.GENERATE_DOCUMENT_STEP.value,
        val urlFirmDocument: String = "",
    )

    var uiState by mutableStateOf(UIState())

    /**
     * A missing brand or request argument falls back to 0 or 0L, while a missing globalId stays
     * null.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val idUserRequest: Long = savedStateHandle.get<Long>("id_user_request") ?: 0L
    val globalId: Long? = savedStateHandle.get<Long>("sign_document_gobal_id")
    var user: String = ""
    var identification: String = ""

    /** Reads the user and asks for the document to sign. */
    fun onStart() = executeCoroutineProcess {
        // first() suspends until each preference flow emits, then takes that single value.
        user = preferences.userName.first()
        identification = preferences.identification.first()
        // The mutation is started from the main dispatcher, and only after both preference values
        // are read.
        withContext(Dispatchers.Main) { onCallMutationAccountStatusUseCase() }
    }

    /**
     * The work runs inside executeCoroutineProcess through a helper built from this view model and
     * true.
     */
    fun onCallMutationAccountStatusUseCase() = executeCoroutineProcess {
        SmartSignViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@SmartSignViewModel, true, this@SmartSignViewModel
        ).invoke(this)
    }
}
