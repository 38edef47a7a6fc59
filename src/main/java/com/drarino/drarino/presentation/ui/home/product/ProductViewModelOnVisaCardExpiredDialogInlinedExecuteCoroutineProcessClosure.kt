/*
 * Reads the expired-card flag from data store preferences into an atomic holder. On the main
 * dispatcher, when the flag is true, it replaces the UI state's dialogParameters with a two-button
 * dialog. The positive action calls viewModel.navigateToMyCards, and the negative action is a
 * separate closure object holding the view model.
 */
package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.runtime.mutableStateOf
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Reads whether the expired Visa card notice is enabled and, if so, shows its dialog on the main thread.
 */
class ProductViewModelOnVisaCardExpiredDialogInlinedExecuteCoroutineProcessClosure(
    private val isVisaCardExpiredEnabled: AtomicReference<Boolean?>,
    private val viewModel: ProductViewModel,
    private val isVisaCardExpiredEnabledInner: AtomicReference<Boolean?>,
    viewModel1: ProductViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first suspends for one emission and throws NoSuchElementException if the flow ends
        // empty.
        isVisaCardExpiredEnabled.set(viewModel.dataStorePreferences.isVisaCardExpiredDialogEnabled().first())

        withContext(Dispatchers.Main) {
            // Comparing with true treats null like false, so no dialog is set and uiState stays as
            // it was.
            if (isVisaCardExpiredEnabledInner.get() == true) {
                // showDialog is a new Compose state set to true so the dialog starts visible, and
                // copy keeps every other UI state field.
                viewModel.uiState = viewModel.uiState.copy(
                    dialogParameters = DialogParameters(
                        title = R.string.product_visa_card_expired_dialog_title,
                        descriptionResource = R.string.product_visa_card_expired_dialog_description,
                        showDialog = mutableStateOf(true),
                        positiveText = R.string.product_visa_card_expired_dialog_update_label,
                        negativeText = R.string.product_visa_card_expired_dialog_hide_label,
                        positiveAction = viewModel::navigateToMyCards,
                        negativeAction = ProductViewModelOnVisaCardExpiredDialogClosure2x2(viewModel),
                    )
                )
            }
        }
    }
}
