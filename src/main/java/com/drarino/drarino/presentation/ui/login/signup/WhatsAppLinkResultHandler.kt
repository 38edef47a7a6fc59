/*
 * Maps each state of the WhatsApp link query to view-model updates made on the main dispatcher.
 * Loading turns the spinner on. Success stores the link and turns the spinner off. A failure turns
 * it off and shows a dialog with the server message.
 */
package com.drarino.drarino.presentation.ui.login.signup

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.login.signup.SignUpViewModel.UIEvent
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the result of fetching the WhatsApp link.
 */
internal suspend fun SignUpViewModel.onWhatsAppLinkResult(
    result: DrarinoResult<CountryContact>
) {
    when (result) {
        is DrarinoResult.Success -> {
            withContext(Dispatchers.Main) {
                // Missing data or a missing link is stored as an empty string, not null.
                setWhatsAppLink(result.data?.whatsappLink ?: "")
                onUIEvent(UIEvent.OnLoadingValueChange(state = false))
            }
        }
        is DrarinoResult.Loading -> {
            withContext(Dispatchers.Main) {
                onUIEvent(UIEvent.OnLoadingValueChange(state = true))
            }
        }
        is DrarinoResult.Failure -> {
            // A 403 failure is skipped entirely, so the loading flag keeps its last value and no
            // dialog appears.
            if (result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    onUIEvent(UIEvent.OnLoadingValueChange(state = false))
                    // The dialog starts visible through its own state holder, and a null error
                    // text gives an empty message.
                    onUIEvent(
                        UIEvent.OnFailureWithDialog(
                            false,
                            parameters = DialogParameters(
                                message = result.httpError.error ?: "",
                                showDialog = mutableStateOf(true)
                            )
                        )
                    )
                }
            }
        }
        else -> Unit
    }
}
