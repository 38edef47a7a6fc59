/*
 * Draws the loan payment form from LoanPaymentViewModel.uiState and sends every edit and click
 * back as a UIEvent. A one-time effect connects the view model's navigation events to the navigate
 * and popBack callbacks.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.loanpayment

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferFormField
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.drarino.presentation.ui.smart.transfer.TransferOption
import com.drarino.shared.util.NavEvent

/** The loan number and a name of a scheduled loan payment. */
@Composable
fun LoanPaymentScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: LoanPaymentViewModel = hiltViewModel(),
) {
    // A constant key makes the effect run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
    }
    val state = viewModel.uiState
    // isLoading is fixed at false because this view model runs no query.
    TransferForm(
        title = stringResource(R.string.xfer2_loan_title),
        viewModel = viewModel,
        isLoading = false,
        onBack = { viewModel.onUIEvent(LoanPaymentViewModel.UIEvent.OnNavigateBack) },
    ) {
        // The error text is resolved on every recomposition but is passed only while
        // isLoanNumberError is true; otherwise the field gets null.
        TransferFormField(
            stringResource(R.string.xfer2_loan_number),
            state.loanNumber,
            stringResource(R.string.xfer2_loan_number_error).takeIf { state.isLoanNumberError },
        ) { viewModel.onUIEvent(LoanPaymentViewModel.UIEvent.OnLoanNumberChanged(it)) }
        TransferFormField(stringResource(R.string.xfer2_nickname), state.nickname) {
            viewModel.onUIEvent(LoanPaymentViewModel.UIEvent.OnNicknameChanged(it))
        }
        // Enabled only while enableButton holds; the view model checks the same rule again on
        // click.
        TransferOption(stringResource(R.string.xfer2_continue), enabled = state.enableButton) {
            viewModel.onUIEvent(LoanPaymentViewModel.UIEvent.OnContinueClick)
        }
    }
}
