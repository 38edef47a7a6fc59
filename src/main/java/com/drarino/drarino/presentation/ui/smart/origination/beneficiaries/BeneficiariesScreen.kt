/*
 * Renders the beneficiaries form from the view model's uiState and sends every edit back as a
 * whole updated beneficiary with its index. An effect keyed on the state runs after every state
 * change. It reports isFormValid and hands model::fillStepData to the parent, so the parent holds
 * the current validity and the function that applies this step to AccountSmartData. A dialog, when
 * present, is shown inline with a button that dismisses it.
 */
package com.drarino.drarino.presentation.ui.smart.origination.beneficiaries

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomDropdown
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField

/**
 * The beneficiaries step: each beneficiary's name, identification and relationship with the user,
 * and one more as the user adds them. [onValidChange] gets whether the step is complete,
 * [onDataChange] the way to write its beneficiaries into the application.
 */
@Composable
fun BeneficiariesScreen(
    onValidChange: (Boolean) -> Unit,
    onDataChange: ((AccountSmartData) -> AccountSmartData) -> Unit,
    model: BeneficiariesViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) { model.onStart() }
    val state = model.uiState
    LaunchedEffect(state) {
        onValidChange(state.isFormValid)
        onDataChange(model::fillStepData)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(R.string.smart_beneficiaries_title))
        state.dialogParameters?.let {
            Text(text = it.message)
            CustomButton(text = stringResource(R.string.button_continue), onClick = model::onDismissDialog)
        }
        // Each change copies the beneficiary captured in this pass and replaces one field, so the
        // other fields stay as they were.
        state.beneficiaries.forEachIndexed { index, beneficiary ->
            CustomOutlinedTextField(
                input = beneficiary.fullName,
                label = stringResource(R.string.smart_beneficiary_name, index + 1),
                onValueChange = { model.onBeneficiaryChange(index, beneficiary.copy(fullName = it)) },
            )
            CustomOutlinedTextField(
                input = beneficiary.identification,
                label = stringResource(R.string.smart_beneficiary_identification, index + 1),
                onValueChange = { model.onBeneficiaryChange(index, beneficiary.copy(identification = it)) },
            )
            // The options are mapped from queryRelationshipData in order, with nulls shown as
            // empty text, so the selected position indexes that same list; a null entry at that
            // position selects nothing.
            CustomDropdown(
                dropdownItems = state.queryRelationshipData.map { it?.description.orEmpty() },
                selectedOption = beneficiary.relationship,
                label = stringResource(R.string.smart_beneficiary_relationship, index + 1),
                placeHolder = stringResource(R.string.smart_source_income_choose),
                onOptionSelected = { _, option -> state.queryRelationshipData[option]?.let { model.onRelationshipSelected(index, it) } },
            )
        }
        CustomButton(
            text = stringResource(R.string.smart_beneficiary_add),
            type = CustomButtonType.PrimarySecondary,
            onClick = model::onAddBeneficiary,
        )
    }
}
