/*
 * Loads two preference values into atomic holders, then switches to the main dispatcher to copy
 * them into the view model's UI state. The sign-in value is read with firstOrNull and the dialog
 * flag with first, so only the sign-in read tolerates an empty flow.
 */
package com.drarino.drarino.presentation.ui.home.product

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

/**
 * Reads the last sign-in and the volatile dialog flag from preferences, then updates the UI state on the main thread.
 */
class ProductViewModelOnSetUserDataInlinedExecuteCoroutineProcessClosure(
    private val lastLogIn: AtomicReference<String?>,
    private val viewModel: ProductViewModel,
    private val isVolatileDialogVisible: AtomicReference<Boolean?>,
    private val lastLogInInner: AtomicReference<String?>,
    viewModel1: ProductViewModel,
    private val isVolatileDialogVisibleInner: AtomicReference<Boolean?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // firstOrNull yields null when the flow completes without emitting, whereas first would
        // throw NoSuchElementException.
        lastLogIn.set(viewModel.preferences.lastSignIn.firstOrNull())
        isVolatileDialogVisible.set(viewModel.preferences.isVolatileDialogVisible.first())

        // uiState is only reassigned inside this main-dispatcher block.
        withContext(Dispatchers.Main) {
            val lastSignIn = lastLogInInner.get()
            // A null or empty sign-in leaves the initials fields unchanged.
            if (!lastSignIn.isNullOrEmpty()) {
                viewModel.uiState = viewModel.uiState.copy(
                    userInitialsState = true,
                    userInitials = lastSignIn,
                )
            }

            // The dialog flag is applied only while no WhatsApp link is set, and a null flag
            // becomes false.
            if (viewModel.whatsAppLink.isEmpty()) {
                viewModel.uiState = viewModel.uiState.copy(
                    isVolatileDialogVisibleState = isVolatileDialogVisibleInner.get() ?: false,
                )
            }
        }
    }
}
