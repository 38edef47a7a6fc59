/*
 * Shows the three cascading address pickers of the credit application, backed by
 * HomeAddressViewModel. Picks reach the view model as UIEvent objects. The province and canton
 * events carry a loading callback and the view model's failure handler for the follow-up query
 * that loads the next list, while the district event carries only the choice. Continue hands the
 * step to the view model with the shared CreditViewModel's email, step callback and helper.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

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

/** The home address step: the province, then its cantons, then the canton's districts. */
@Composable
fun HomeAddressScreen(
    creditViewModel: CreditViewModel,
    viewModel: HomeAddressViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        // Copied into the view model before the province query starts.
        viewModel.idUserRequest = creditViewModel.idUserRequest
        viewModel.onCallQueryHomeProvince(creditViewModel.pkUser, creditViewModel.email, creditViewModel.idBrand.toInt())
    }
    val state = viewModel.uiState
    // Writes isLoading straight into the view model's state; it is passed with the province and
    // canton events so that their list queries can toggle it.
    val onLoading: (Boolean) -> Unit = { viewModel.uiState = viewModel.uiState.copy(isLoading = it) }
    CreditOptionField(
        label = stringResource(R.string.creditorig_province),
        options = state.divisionOneList,
        selected = state.divisionOne,
        onSelected = {
            viewModel.onUIEvent(HomeAddressViewModel.UIEvent.OnDivisionOneValueChange(it, onLoading, viewModel::onFailureWithDialog))
        },
    )
    CreditOptionField(
        label = stringResource(R.string.creditorig_canton),
        options = state.homeCantonList,
        selected = state.canton,
        onSelected = {
            viewModel.onUIEvent(HomeAddressViewModel.UIEvent.OnDivisionTwoValueChange(it, onLoading, viewModel::onFailureWithDialog))
        },
    )
    // The district event needs no callbacks because choosing a district starts no further query.
    CreditOptionField(
        label = stringResource(R.string.creditorig_district),
        options = state.homeDistrict,
        selected = state.homeDistrictSelected,
        onSelected = { viewModel.onUIEvent(HomeAddressViewModel.UIEvent.OnDivisionThreeValueChange(it)) },
    )
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = stringResource(R.string.creditorig_continue),
        enable = state.isContinueEnabled,
        onClick = {
            viewModel.onNextActionClick(creditViewModel.email, creditViewModel::onStepCompleted, creditViewModel.saveCreditStepsHelper)
        },
    )
    // Shown while the view model holds a failure dialog; closing it sets the dialog's showDialog
    // flag to false.
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
}
