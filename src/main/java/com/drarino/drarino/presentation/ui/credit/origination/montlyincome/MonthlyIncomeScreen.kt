/*
 * Draws the monthly income step from MonthlyIncomeViewModel.uiState and sends every edit back as a
 * UIEvent. The shared CreditViewModel supplies the user's keys for loading, and the
 * step-completion callback and save helper for continuing. The three option lists are requested
 * once when the screen enters composition. Each field recomposes when uiState is replaced, and the
 * continue button follows isContinueEnabled.
 */
package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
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
import com.drarino.drarino.presentation.uielement.CustomButton

/** The monthly income step: the income, the occupation, the profession and the document's emission place. */
@Composable
fun MonthlyIncomeScreen(
    creditViewModel: CreditViewModel,
    viewModel: MonthlyIncomeViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so the three catalog queries run once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.load(creditViewModel.pkUser, creditViewModel.email, creditViewModel.idBrand.toInt(), creditViewModel.idUserRequest)
    }
    val state = viewModel.uiState
    // The view model keeps only digits, at most MAX_INCOME_DIGITS of them, so pasted or typed
    // symbols never reach the state; the number keyboard is only a hint.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.monthlyIncome,
        onValueChange = { viewModel.onUIEvent(MonthlyIncomeViewModel.UIEvent.OnMonthlyIncomeValueChange(it)) },
        label = { Text(stringResource(R.string.creditorig_monthly_income)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
    // Each option list starts as null in MonthlyIncomeUiState until the view model sets it. The
    // selection is kept apart from the list.
    CreditOptionField(
        label = stringResource(R.string.creditorig_occupation),
        options = state.occupationList,
        selected = state.selectedOccupation,
        onSelected = { viewModel.onUIEvent(MonthlyIncomeViewModel.UIEvent.OnDivisionOccupationValueChange(it)) },
    )
    CreditOptionField(
        label = stringResource(R.string.creditorig_profession),
        options = state.professionList,
        selected = state.professionSelected,
        onSelected = { viewModel.onUIEvent(MonthlyIncomeViewModel.UIEvent.OnDivisionProfessionValueChange(it)) },
    )
    CreditOptionField(
        label = stringResource(R.string.creditorig_emission_place),
        options = state.duiEmissionPlaceList,
        selected = state.duiEmissionPlace,
        onSelected = { viewModel.onUIEvent(MonthlyIncomeViewModel.UIEvent.OnDivisionDuiEmissionPlaceValueChange(it)) },
    )
    // onNextActionClick checks isContinueEnabled itself as well, so a click while the button is
    // disabled saves nothing.
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = stringResource(R.string.creditorig_continue),
        enable = state.isContinueEnabled,
        onClick = {
            viewModel.onNextActionClick(creditViewModel.email, creditViewModel::onStepCompleted, creditViewModel.saveCreditStepsHelper)
        },
    )
    // Closing this dialog only clears its showDialog state; the dialog object stays set on the
    // view model.
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
}
