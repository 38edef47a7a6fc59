/*
 * Draws the add-IBAN form from the view model's uiState and sends typing and the continue tap back
 * to the view model. The view model's navigation events arrive through the callbacks registered in
 * the first effect. The field, its error line, the validation messages and the button's enabled
 * state all read the same state object, so each copy the view model makes redraws them together.
 * The failure dialog sits outside the column and is drawn over it while its showDialog flag is
 * true.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.TopNavBar

/** Adds an IBAN account: the number, its validation and the button that saves it. */
@Composable
fun AddIbanAccountScreen(
    navController: NavHostController,
    viewModel: AddIbanAccountViewModel = hiltViewModel(),
) {
    // Registers the three navigation handlers once for this composition. A pop to a route missing
    // from the back stack (popBackStack returns false) falls back to popping only this screen.
    // Pop-and-navigate removes popTo itself, because the pop is inclusive, before the new route is
    // shown.
    LaunchedEffect(Unit) {
        viewModel.executeNavigation(
            onNavigate = { navController.navigate(it.route) },
            onPopBackStack = { if (!navController.popBackStack(it.popTo, false)) navController.popBackStack() },
            onPopAndNavigate = { event ->
                navController.navigate(event.route) { popUpTo(event.popTo) { inclusive = true } }
            },
        )
    }
    val state = viewModel.uiState
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // The back arrow pops just this screen; no icon is shown, so the icon handler does
        // nothing.
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        Text(text = stringResource(R.string.credit_add_iban_title))
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.accountNumber,
            onValueChange = viewModel::onAccountNumberChange,
            label = { Text(stringResource(R.string.credit_iban_label)) },
            isError = state.ibantAccount.first,
        )
        // The pair carries the error flag and its string resource together; the view model sets it
        // when the number is blank or continue is tapped before validation.
        if (state.ibantAccount.first) Text(text = stringResource(state.ibantAccount.second))
        if (state.validationMessage.first) Text(text = state.validationMessage.second)
        if (state.isIbanValid) {
            Text(text = stringResource(R.string.credit_iban_valid, viewModel.validateAccount?.name.orEmpty()))
        }
        // The loading text shows only while no validation result is on screen, meaning neither the
        // accepted account nor a validation message.
        if (state.loading.first && !state.isIbanValid && !state.validationMessage.first) {
            Text(text = stringResource(state.loading.second))
        }
        if (state.isLoading) CircularProgressIndicator()
        // Enabled only after a successful validation and while nothing is loading; onContinueClick
        // still checks isIbanValid itself.
        CustomButton(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            enable = state.isIbanValid && !state.isLoading,
            onClick = viewModel::onContinueClick,
        )
    }
    // Both buttons call onDismissDialog, which sets showDialog to false and so removes the dialog
    // on the next recomposition.
    if (state.dialogParameters.showDialog.value) {
        CustomDialog(
            message = state.dialogParameters.message,
            openDialogCustom = state.dialogParameters.showDialog,
            onDismiss = viewModel::onDismissDialog,
            onPositiveAction = viewModel::onDismissDialog,
        )
    }
}
