package com.drarino.drarino.presentation.ui.smart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.SourceIncomeScreen
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.util.NavEvent

/**
 * Opening a smart account: the form's current step and its progress, continuing saves the step
 * and the last one saves the account.
 */
@Composable
fun SmartScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    model: SmartViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        model.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack, onPopAndNavigate = onPopAndNavigate)
        model.onStart()
    }
    val state = model.uiState
    val steps = model.steps
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_open_title))
        val index = steps.indexOf(state.currentStep)
        LinearProgressIndicator(progress = (index + 1).toFloat() / steps.size)
        Text(text = stringResource(R.string.smart_open_step, index + 1, steps.size))
        if (state.isLoading) Text(text = stringResource(R.string.smart_loading))
        val error = state.errorText ?: state.httpError ?: state.errorDialogInformation ?: model.failureDialog?.message
        if (state.isError || state.hasNoNetworkAccess || model.failureDialog != null) {
            Text(text = error ?: stringResource(R.string.smart_saving_amount_error))
        }
        if (state.shouldShowAccountInfoDialog) {
            state.dialogLabelsTitle?.let { Text(text = stringResource(it)) }
            state.dialogLabelsDescription?.let { Text(text = stringResource(it)) }
            state.dialogLabelsPositive?.let {
                CustomButton(text = stringResource(it), onClick = { model.onUIEvent(SmartViewModel.UIEvent.OnDismissDialog) })
            }
        }
        if (index == SOURCE_INCOME_STEP) {
            SourceIncomeScreen(
                accountSmartData = model.accountSmartData,
                onDataChange = { fill -> model.accountSmartData = model.accountSmartData?.let(fill) },
                onPopBackStack = onPopBackStack,
            )
        }
        CustomButton(
            text = stringResource(if (index == steps.size - 1) R.string.smart_open_finish else R.string.button_continue),
            enable = !state.isLoading && index >= 0,
            onClick = model::onContinue,
        )
    }
}

/** The form's step (of either brand) that asks for the source of income. */
private const val SOURCE_INCOME_STEP = 2
