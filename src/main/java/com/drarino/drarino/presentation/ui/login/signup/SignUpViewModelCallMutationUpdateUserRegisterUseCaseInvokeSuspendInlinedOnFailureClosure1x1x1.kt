/*
 * Shows an error dialog after a failed register update, but only when the view model's previous
 * step is sign-up step one. The CostaRica, ElSalvador and Guatemala brands get a fixed title and
 * message from resources. Any other brand shows the text of the HTTP error.
 */
package com.drarino.drarino.presentation.ui.login.signup

import androidx.compose.runtime.mutableStateOf

import com.drarino.data.util.catalog.Brand
import com.drarino.data.util.catalog.SignUpStep
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope

class SignUpViewModelCallMutationUpdateUserRegisterUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if result is not a Failure, so this may only be built with a failed
        // result.
        val error = (result as DrarinoResult.Failure).httpError
        if (model.previousStep != SignUpStep.One.id) return
        when (model.idBrand) {
            Brand.CostaRica.id, Brand.ElSalvador.id, Brand.Guatemala.id -> {
                val params = DialogParameters(
                    title = R.string.error_migration_lost_name_sign_up_title,
                    descriptionResource = R.string.error_migration_lost_name_sign_up_message,
                    showDialog = mutableStateOf(true)
                )
                model.onUIEvent(SignUpViewModel.UIEvent.OnFailureWithDialog(false, params))
            }

            else -> {
                val params = DialogParameters(
                    description = error.error.orEmpty(),
                    showDialog = mutableStateOf(true)
                )
                model.onUIEvent(SignUpViewModel.UIEvent.OnFailureWithDialog(false, params))
            }
        }
    }
}
