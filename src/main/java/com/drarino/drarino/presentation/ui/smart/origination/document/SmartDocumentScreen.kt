/*
 * Draws the document step from SmartDocumentViewModel's state and sends each edit or choice back
 * as a UIEvent. It starts the catalog loads once. Each time the state changes, it reports whether
 * the step is valid and hands the parent fillStepData to apply to the application.
 */
package com.drarino.drarino.presentation.ui.smart.origination.document

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomDropdown
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField

/**
 * The document step: the identity document's expiration date, the civil status, the nationality
 * and the profession. [onValidChange] gets whether the step is complete, [onDataChange] the way to
 * write its values into the application.
 */
@Composable
fun SmartDocumentScreen(
    onValidChange: (Boolean) -> Unit,
    onDataChange: ((AccountSmartData) -> AccountSmartData) -> Unit,
    model: SmartDocumentViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) { model.onStart() }
    val state = model.uiState
    // Keyed on the whole UIState, so any change reruns it. The function reference reads uiState
    // when the parent calls it, so the values written are the ones current at that moment.
    LaunchedEffect(state) {
        onValidChange(state.isFormValid)
        onDataChange(model::fillStepData)
    }
    val choose = stringResource(R.string.smart_source_income_choose)
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(R.string.smart_document_title))
        if (state.isLoading) Text(text = stringResource(R.string.smart_loading))
        // failureDialog comes from BaseViewModel, and its message is shown only as plain text.
        model.failureDialog?.let { Text(text = it.message) }
        // The text is stored exactly as typed and is parsed only during validation in the view
        // model, so a half-typed date simply keeps the step invalid.
        CustomOutlinedTextField(
            input = state.expirationDate,
            label = stringResource(R.string.smart_document_expiration),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onValueChange = { model.onUIEvent(SmartDocumentViewModel.UIEvent.OnExpirationDateChange(it)) },
        )
        // Null entries show as empty text, so positions stay aligned with civilStatusResult.
        // Picking one of those entries sends no event.
        CustomDropdown(
            dropdownItems = state.civilStatusResult.map { it?.description.orEmpty() },
            selectedOption = state.civilStatusSelected?.description.orEmpty(),
            label = stringResource(R.string.smart_document_civil_status),
            placeHolder = choose,
            onOptionSelected = { _, index ->
                state.civilStatusResult[index]?.let { model.onUIEvent(SmartDocumentViewModel.UIEvent.OnCivilStatusSelected(it)) }
            },
        )
        // nationalityList is null until it is loaded, and orEmpty then gives an empty dropdown.
        // The same list backs both the labels and the lookup by index.
        val nationalities = state.nationalityList.orEmpty()
        CustomDropdown(
            dropdownItems = nationalities.map { it?.description.orEmpty() },
            selectedOption = state.nationalitySelected?.description.orEmpty(),
            label = stringResource(R.string.smart_document_nationality),
            placeHolder = choose,
            onOptionSelected = { _, index ->
                nationalities[index]?.let { model.onUIEvent(SmartDocumentViewModel.UIEvent.OnNationalitySelected(it)) }
            },
        )
        // Professions come from state.status and are labelled by name rather than by description.
        CustomDropdown(
            dropdownItems = state.status.map { it?.name.orEmpty() },
            selectedOption = state.professionSelected?.name.orEmpty(),
            label = stringResource(R.string.smart_source_income_profession),
            placeHolder = choose,
            onOptionSelected = { _, index ->
                state.status[index]?.let { model.onUIEvent(SmartDocumentViewModel.UIEvent.OnProfessionSelected(it)) }
            },
        )
    }
}
