/*
 * Provides the building blocks of the transfer screens. TransferForm is a scrolling frame with a
 * top bar, a title, a loading spinner and the view model's failure text. The other functions are
 * small wrappers around the project's text field and button that fix their padding and width. The
 * amount, IBAN list and edit screens compose their content inside TransferForm and build it from
 * these wrappers.
 */
package com.drarino.drarino.presentation.ui.smart.transfer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.theme.DrarinoTheme

/** The plain frame of the transfer forms: top bar, title, progress, the failure text and the fields. */
@Composable
internal fun TransferForm(
    title: String,
    viewModel: BaseViewModel,
    isLoading: Boolean = false,
    onBack: () -> Unit,
    onHome: () -> Unit = onBack,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().background(DrarinoTheme.colors.background)) {
        // onHome defaults to onBack, so without a separate home action both top bar icons do the
        // same thing.
        TopNavBar(onClickBackHandler = onBack, onClickIconHandler = onHome)
        Column(modifier = Modifier.padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
            Text(title, color = DrarinoTheme.colors.labelText, modifier = Modifier.padding(vertical = 16.dp))
            // The spinner is drawn above the fields rather than over them, so the form stays
            // visible while loading.
            if (isLoading) CircularProgressIndicator(modifier = Modifier.padding(8.dp))
            // A failure dialog held by the view model is shown inline as text, above the content.
            viewModel.failureDialog?.let { Text(it.message, modifier = Modifier.padding(bottom = 8.dp)) }
            content()
        }
    }
}

/** A labelled text field of the transfer forms. */
@Composable
internal fun TransferFormField(label: String, value: String, error: String? = null, onValueChange: (String) -> Unit) {
    // The label doubles as the placeholder; a non-null error both marks the field and supplies the
    // error text.
    CustomOutlinedTextField(
        modifier = Modifier.padding(top = 8.dp),
        label = label,
        placeHolder = label,
        input = value,
        isError = error != null,
        textError = error.orEmpty(),
        onValueChange = onValueChange,
    )
}

/** One option of a list: a button with its text, marked when it is the chosen one. */
@Composable
internal fun TransferOption(text: String, selected: Boolean = false, enabled: Boolean = true, onClick: () -> Unit) {
    // Selection is shown only by prefixing a check mark to the text, so "Savings" becomes "✓
    // Savings".
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        text = if (selected) "✓ $text" else text,
        enable = enabled,
        onClick = onClick,
    )
}

/** A button of the transfer screens: primary, or secondary for the way back. */
@Composable
internal fun TransferButton(text: String, enable: Boolean = true, primary: Boolean = true, onClick: () -> Unit) {
    // primary picks CustomButtonType.PrimaryPrimary, otherwise PrimarySecondary.
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        type = if (primary) CustomButtonType.PrimaryPrimary else CustomButtonType.PrimarySecondary,
        text = text,
        enable = enable,
        onClick = onClick,
    )
}
