/*
 * Holds no state: it stacks a CustomDropdown above a CustomOutlinedTextField and passes the
 * caller's values and callbacks straight through. The label goes to the dropdown, so the text
 * field below has none. The caller keeps both the chosen option and the typed text.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A choice of type (a document type, say) with the text field for its value below it:
 * [onOptionSelected] gets the chosen type and its index, [onValueChange] the typed value.
 */
@Composable
fun CustomDropdownTextField(
    modifier: Modifier = Modifier,
    input: String,
    selectedOption: String,
    label: String = "",
    placeHolder: String = "",
    errorText: String = "",
    isError: Boolean = false,
    visualTransformation: VisualTransformation? = null,
    dropdownItems: List<String> = emptyList(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit = {},
    onOptionSelected: (String, Int) -> Unit = { _, _ -> },
    onFocusLost: () -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // placeHolder is not passed here, so an empty selectedOption shows the dropdown's default
        // empty placeholder.
        CustomDropdown(
            dropdownItems = dropdownItems,
            selectedOption = selectedOption,
            onOptionSelected = onOptionSelected,
            label = label,
        )
        // placeHolder goes to this field instead. errorText appears only when isError is true and
        // the text is not empty. The caller's modifier sits on the Column, not on this field.
        CustomOutlinedTextField(
            input = input,
            placeHolder = placeHolder,
            isError = isError,
            textError = errorText,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            onValueChange = onValueChange,
            onFocusLost = onFocusLost,
        )
    }
}
