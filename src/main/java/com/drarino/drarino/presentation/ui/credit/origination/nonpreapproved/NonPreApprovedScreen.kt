/*
 * Shows one of three views from NonPreApprovedViewModel.uiState: the approved-offer alert, the
 * rejected-offer alert, or the employment situation form with its request button. The view model
 * is started once with the CreditViewModel's keys. Later, one of the alert flags switches the
 * view. The approved alert's button clears the flags before moving the credit flow to its next
 * step.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.origination.CreditDialog
import com.drarino.drarino.presentation.ui.credit.origination.CreditViewModel
import com.drarino.drarino.presentation.ui.credit.origination.util.CreditOptionField
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomButton

/**
 * The offer of a user who is not pre-approved: the employment situation, the request of the offer
 * and its answer; an approved offer goes on with the credit's steps.
 */
@Composable
fun NonPreApprovedScreen(
    creditViewModel: CreditViewModel,
    viewModel: NonPreApprovedViewModel = hiltViewModel(),
) {
    // A pkUser that is not a number is passed as 0 rather than failing.
    LaunchedEffect(Unit) {
        viewModel.start(
            creditViewModel.pkUser.toIntOrNull() ?: 0, creditViewModel.email, creditViewModel.idBrand.toInt(),
            creditViewModel.idUserRequest,
        )
    }
    val state = viewModel.uiState
    // Success is checked before error, so if both flags were set the approval alert would win. The
    // form shows only while neither flag is set.
    when {
        // maximumAmountLabel is formatted into the title as it is; it stays empty until
        // setSuccessAlertResult runs. The button clears both alert flags, then nextStep moves the
        // flow on.
        state.isSuccessAlertVisible -> AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            titleString = stringResource(R.string.creditorig_offer_approved, state.maximumAmountLabel),
            buttonTextRes = R.string.creditorig_continue,
            showBar = false,
            onClickbuttonHandler = {
                viewModel.onUIEvent(NonPreApprovedViewModel.UIEvent.OnDismissDialog)
                creditViewModel.nextStep()
            },
        )
        // A rejection leaves only one action, which navigates home through the CreditViewModel.
        state.isErrorAlertVisible -> AlertResult(
            message = R.string.creditorig_offer_rejected,
            buttonTextRes = R.string.creditorig_go_home,
            showBar = false,
            onClickbuttonHandler = { creditViewModel.onUIEvent(CreditViewModel.UIEvent.OnNavigateToHome) },
        )
        else -> {
            CreditOptionField(
                label = stringResource(R.string.creditorig_employment_situation),
                options = state.employmentSituationList,
                selected = state.employmentSituationOption,
                onSelected = { viewModel.onUIEvent(NonPreApprovedViewModel.UIEvent.OnEmploymentSituationValueChanged(it)) },
            )
            // The button is also disabled while isLoading is true. The view model ignores
            // OnContinueClick anyway unless isContinueEnabled.
            CustomButton(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                text = stringResource(R.string.creditorig_request_offer),
                enable = state.isContinueEnabled && !state.isLoading,
                onClick = { viewModel.onUIEvent(NonPreApprovedViewModel.UIEvent.OnContinueClick) },
            )
        }
    }
    // Always composed with the state's dialog parameters. Dismissing hides it through
    // OnDismissDialog, which also clears both alert flags.
    CreditDialog(state.dialogParameters) { viewModel.onUIEvent(NonPreApprovedViewModel.UIEvent.OnDismissDialog) }
    // A second dialog for failures reported through failureDialog, closed by clearing its
    // showDialog alone.
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
}
