/*
 * Draws one step of the account-opening form from the view model's state. It shows a title, a
 * progress bar and step counter, loading and error texts, an information dialog, the step's own
 * form and a continue button. The effect wires navigation and calls onStart. After that the screen
 * only reads uiState, steps and accountSmartData, and sends events back. Forms report whether they
 * are valid through onValidChange, which is kept locally per step. They edit the shared data
 * through onDataChange, which replaces accountSmartData with a transformed copy. The button hands
 * control to onContinue.
 */
package com.drarino.drarino.presentation.ui.smart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.origination.beneficiaries.BeneficiariesScreen
import com.drarino.drarino.presentation.ui.smart.origination.document.SmartDocumentScreen
import com.drarino.drarino.presentation.ui.smart.origination.livingaddress.SmartLivAddressScreen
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
    // Keyed on Unit, the effect runs once while the screen stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack, onPopAndNavigate = onPopAndNavigate)
        model.onStart()
    }
    val state = model.uiState
    val steps = model.steps
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(text = stringResource(R.string.smart_open_title))
        // Before a step is known, currentStep is empty, so index is -1: the bar shows 0, the
        // counter reads step 0 and the button stays disabled. For SV's five steps at "Two", index
        // is 2, the bar is 3/5 = 0.6 and the counter reads 3 of 5.
        val index = steps.indexOf(state.currentStep)
        LinearProgressIndicator(progress = (index + 1).toFloat() / steps.size)
        Text(text = stringResource(R.string.smart_open_step, index + 1, steps.size))
        if (state.isLoading) Text(text = stringResource(R.string.smart_loading))
        // The first non-null message wins, in this order. When every one is null but a flag below
        // is set, the generic saving error text is shown instead.
        val error = state.errorText ?: state.httpError ?: state.errorDialogInformation ?: model.failureDialog?.message
        if (state.isError || state.hasNoNetworkAccess || model.failureDialog != null) {
            Text(text = error ?: stringResource(R.string.smart_saving_amount_error))
        }
        // Each label is drawn only if set. The positive button sends OnDismissDialog, which hides
        // the dialog and also clears the error and no-network flags.
        if (state.shouldShowAccountInfoDialog) {
            state.dialogLabelsTitle?.let { Text(text = stringResource(it)) }
            state.dialogLabelsDescription?.let { Text(text = stringResource(it)) }
            state.dialogLabelsPositive?.let {
                CustomButton(text = stringResource(it), onClick = { model.onUIEvent(SmartViewModel.UIEvent.OnDismissDialog) })
            }
        }
        // The step's form tells whether it is complete; a step without a form always is. Only SV's
        // form has the beneficiaries; CR's fourth step is the PEP declaration.
        val isBeneficiariesStep = index == BENEFICIARIES_STEP && steps == SmartViewModel.SV_STEPS
        // Keyed on index, so each new step starts invalid until its form reports otherwise.
        var isStepValid by remember(index) { mutableStateOf(false) }
        val onValidChange = { valid: Boolean -> isStepValid = valid }
        // Forms pass a transform, not a value. While accountSmartData is still null, before
        // onStart builds it, the transform is not applied and the data stays null.
        val onDataChange = { fill: (AccountSmartData) -> AccountSmartData -> model.accountSmartData = model.accountSmartData?.let(fill) }
        // Indexes with no branch draw no form: CR's 3, SV's 4 and -1.
        when (index) {
            DOCUMENT_STEP -> SmartDocumentScreen(onValidChange, onDataChange)
            LIVING_ADDRESS_STEP -> SmartLivAddressScreen(model.accountSmartData, onValidChange, onDataChange)
            SOURCE_INCOME_STEP -> SourceIncomeScreen(
                accountSmartData = model.accountSmartData,
                onDataChange = onDataChange,
                onPopBackStack = onPopBackStack,
                onValidChange = onValidChange,
            )
            BENEFICIARIES_STEP -> if (isBeneficiariesStep) BeneficiariesScreen(onValidChange, onDataChange)
        }
        // Enabled when not loading, the step is known, and the form is valid or needs no
        // validation. CR at index 3: 3 > 2 and not beneficiaries, so it is enabled without a form.
        // SV at index 3 needs the beneficiaries form valid. SV at index 4 is enabled outright.
        // Index -1 is always disabled.
        CustomButton(
            text = stringResource(if (index == steps.size - 1) R.string.smart_open_finish else R.string.button_continue),
            enable = !state.isLoading && index >= 0 && (isStepValid || index > SOURCE_INCOME_STEP && !isBeneficiariesStep),
            onClick = model::onContinue,
        )
    }
}

/** The form's steps (of either brand) that ask for the document, the address, the source of income and (SV's) the beneficiaries. */
private const val DOCUMENT_STEP = 0
private const val LIVING_ADDRESS_STEP = 1
private const val SOURCE_INCOME_STEP = 2
private const val BENEFICIARIES_STEP = 3
