/*
 * Draws the identity-check step around SignUpIdVerificationViewModel. A start button begins a
 * verification from userData. A done text and a continue button both follow
 * uiState.isContinueEnabled, and the view model's dialog is shown last. The capture SDK's listener
 * turns that flag on, so onContinue can't be tapped before a capture reports back.
 */
package com.drarino.drarino.presentation.ui.login.signup.idverification

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.signup.SignUpDialog
import com.drarino.drarino.presentation.uielement.CustomButton

/** The identity check: the capture of the document and face, then on. */
@Composable
fun SignUpIdVerificationScreen(
    userData: UserData?,
    idBrand: Int,
    onContinue: () -> Unit,
    viewModel: SignUpIdVerificationViewModel = hiltViewModel(),
) {
    // stringResource needs composition, so the error text is resolved here and handed to the view
    // model once on entry.
    val errorText = stringResource(R.string.signup_id_verification_error)
    LaunchedEffect(Unit) { viewModel.ixsaFenError = errorText }
    val state = viewModel.uiState
    Text(text = stringResource(R.string.signup_id_verification_title))
    Text(text = stringResource(R.string.signup_id_verification_description))
    if (state.isContinueEnabled) Text(text = stringResource(R.string.signup_id_verification_done))
    CustomButton(
        text = stringResource(R.string.signup_id_verification_start),
        enable = !state.isLoading,
        onClick = {
            viewModel.callMutationIxsaFenInitialProcess(
                names = listOfNotNull(userData?.firstName, userData?.middleName).filter { it.isNotBlank() }.joinToString(" "),
                lastNames = listOfNotNull(userData?.lastName, userData?.secondLastName).filter { it.isNotBlank() }.joinToString(" "),
                identification = userData?.identification.orEmpty(),
                idBrand = idBrand,
                user = userData?.email.orEmpty(),
            )
        },
    )
    CustomButton(enable = state.isContinueEnabled, onClick = onContinue)
    SignUpDialog(state.dialog)
}
