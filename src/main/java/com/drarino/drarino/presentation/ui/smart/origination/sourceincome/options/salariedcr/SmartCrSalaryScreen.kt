/*
 * Shows the salaried option's three fields and keeps the parent step in sync with the view model.
 * Validity arrives as a BaseEvent rather than from the state: the collector forwards each
 * OnFormValidateCompleted to onValidChange. Saved data is loaded once. The profession and country
 * flags from the parent are pushed in and validated whenever either changes, and each new state
 * hands the parent fillStepData.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.salariedcr

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField

/**
 * The salaried option of the source of income: the company, the position and the monthly salary;
 * the profession and the country chosen above count too. [onValidChange] gets whether the option
 * is complete, [onDataChange] the way to write its values into the application.
 */
@Composable
fun SmartCrSalaryScreen(
    accountSmartData: AccountSmartData?,
    isProfessionValid: Boolean,
    isCountryValid: Boolean,
    onValidChange: (Boolean) -> Unit,
    onDataChange: ((AccountSmartData) -> AccountSmartData) -> Unit,
    model: SmartCrSalaryViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        // collect suspends while the flow runs, so it sits in its own effect; calls placed after
        // it in this block would wait on it.
        model.baseEvent.collect { event ->
            if (event is SmartCrSalaryViewModel.BaseEvent.OnFormValidateCompleted) onValidChange(event.isFormValid)
        }
    }
    LaunchedEffect(Unit) { model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnLoadCurrentStepData(accountSmartData)) }
    // Both flags are sent before OnValidateForm so that validation sees the new values together.
    LaunchedEffect(isProfessionValid, isCountryValid) {
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnIsProfessionValidChange(isProfessionValid))
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnIsCountryValidChange(isCountryValid))
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnValidateForm)
    }
    val state = model.uiState
    // Restarts on each new state value, so the parent's copy function is refreshed after every
    // edit.
    LaunchedEffect(state) { onDataChange(model::fillStepData) }
    Column(modifier = Modifier.fillMaxWidth()) {
        CustomOutlinedTextField(
            input = state.companyName,
            label = stringResource(R.string.smart_salary_company),
            onValueChange = { model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnCompanyNameChange(it)) },
        )
        CustomOutlinedTextField(
            input = state.jobPosition,
            label = stringResource(R.string.smart_salary_position),
            onValueChange = { model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnJobPositionChange(it)) },
        )
        // The decimal keyboard only shapes typing; what is kept depends on how the view model
        // handles OnPaymentAmountChange.
        CustomOutlinedTextField(
            input = state.incomeAmount,
            label = stringResource(R.string.smart_salary_income),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            onValueChange = { model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnPaymentAmountChange(it)) },
        )
    }
}
