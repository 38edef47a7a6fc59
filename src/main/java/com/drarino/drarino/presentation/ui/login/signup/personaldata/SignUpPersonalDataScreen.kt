/*
 * Draws the first sign-up form from the view model's uiState and holds no state of its own; every
 * tap or keystroke becomes a UIEvent passed to onUIEvent. One effect starts the loads for idBrand.
 * A second effect hands validatedUser to onValidated once the backend has accepted the data. The
 * name fields show what the user typed, with the registry's names as placeholders.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.signup.SignUpDialog
import com.drarino.drarino.presentation.ui.login.signup.personaldata.SignUpPersonalDataViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton

/** Nationality, document, names and email; [onValidated] gets the record the backend validated. */
@Composable
fun SignUpPersonalDataScreen(
    idBrand: Int,
    onValidated: (UserData?) -> Unit,
    viewModel: SignUpPersonalDataViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so onStart runs each time this composable enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.onStart(idBrand) }
    val state = viewModel.uiState
    // Restarts whenever validatedUser changes; a null value is skipped by let, so this screen only
    // ever passes a non-null UserData even though the callback type allows null.
    LaunchedEffect(state.validatedUser) { state.validatedUser?.let(onValidated) }

    Text(text = stringResource(R.string.signup_personal_data_title))
    Text(text = stringResource(R.string.signup_nationality_label))
    state.countryList.forEach { country ->
        TextButton(onClick = { viewModel.onUIEvent(UIEvent.OnNationalitySelected(country)) }) {
            Text(text = if (country == state.nationalityValue) "✓ $country" else country)
        }
    }
    Text(text = stringResource(R.string.signup_document_type_label))
    // Null catalog entries are dropped here, because OnDocumentTypeSelected takes a non-null
    // String.
    state.catalogItems.filterNotNull().forEach { type ->
        TextButton(onClick = { viewModel.onUIEvent(UIEvent.OnDocumentTypeSelected(type)) }) {
            Text(text = if (type == state.identificationType) "✓ $type" else type)
        }
    }
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.personalDocumentValue,
        onValueChange = { viewModel.onUIEvent(UIEvent.OnIdentificationChange(it)) },
        label = { Text(stringResource(R.string.signup_identification_label)) },
        isError = state.identificationError.first,
    )
    // identificationError pairs a flag with a string resource id; the message is shown only while
    // the flag is true.
    if (state.identificationError.first) Text(text = stringResource(state.identificationError.second))
    if (state.onFieldsLoading) Text(text = stringResource(R.string.signup_loading))
    // On continue, the view model copies each placeholder name into its field when that field is
    // still blank.
    NameField(state.firstNameValue, state.name, R.string.signup_first_name_label) { viewModel.onUIEvent(UIEvent.OnFirstNameChange(it)) }
    NameField(state.secondNameValue, state.middleName, R.string.signup_second_name_label) { viewModel.onUIEvent(UIEvent.OnSecondNameChange(it)) }
    NameField(state.firstLastNameValue, state.lastName, R.string.signup_first_last_name_label) { viewModel.onUIEvent(UIEvent.OnFirstLastNameChange(it)) }
    NameField(state.secondLastNameValue, state.secondLastName, R.string.signup_second_last_name_label) { viewModel.onUIEvent(UIEvent.OnSecondLastNameChange(it)) }
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.email,
        onValueChange = { viewModel.onUIEvent(UIEvent.OnEmailChange(it)) },
        label = { Text(stringResource(R.string.signup_email_label)) },
    )
    // isFormValid is recomputed after every event except OnContinue, and isLoading follows the
    // validation results, so the button stays disabled while a request is running.
    CustomButton(enable = state.isFormValid && !state.isLoading, onClick = { viewModel.onUIEvent(UIEvent.OnContinue) })
    SignUpDialog(state.dialog)
}

/** A name field whose placeholder is the name the registry gave. */
@Composable
private fun NameField(value: String, placeholder: String, label: Int, onChange: (String) -> Unit) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        placeholder = { Text(placeholder) },
    )
}
