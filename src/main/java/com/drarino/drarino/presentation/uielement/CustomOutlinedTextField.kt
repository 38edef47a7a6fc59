/*
 * Leaves the text with the caller and keeps one piece of local state, hadFocus: the focus seen at
 * the last focus event. This turns the stream of focus events into a single call when focus is
 * lost. The caller's modifier sits on the Column; the field always fills its width.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A labelled text field with its error line. [onFocusLost] runs when the field loses the focus it
 * had; [onFocusChanged] gets every change of focus. [isOnFocusLost] is taken for callers that pass it.
 */
@Composable
fun CustomOutlinedTextField(
    modifier: Modifier = Modifier,
    input: String,
    label: String = "",
    placeHolder: String = "",
    isError: Boolean = false,
    textError: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation? = null,
    isOnFocusLost: Boolean = false,
    onValueChange: (String) -> Unit = {},
    onFocusLost: () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {},
) {
    // Starts false because the first focus event reports "not focused"; without this start value,
    // that first event would fire onFocusLost.
    var hadFocus by remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth()) {
        // Always a single line; a null visualTransformation means none.
        OutlinedTextField(
            value = input,
            onValueChange = onValueChange,
            label = { Text(label) },
            placeholder = { Text(placeHolder) },
            isError = isError,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            modifier = Modifier.fillMaxWidth().onFocusChanged { focus ->
                onFocusChanged(focus.isFocused)
                // For the events focused and then unfocused, the second one sees hadFocus true and
                // calls onFocusLost once. Further unfocused events find hadFocus false and call
                // nothing. onFocusChanged always runs first, and hadFocus is updated last.
                if (hadFocus && !focus.isFocused) onFocusLost()
                hadFocus = focus.isFocused
            },
        )
        // The error line sits below the field and appears only when isError is true and textError
        // is not empty.
        if (isError && textError.isNotEmpty()) Text(textError)
    }
}
