/*
 * Shared building blocks for the profile screens: a frame, a dialog, navigation collection, a form
 * field and a menu entry. ProfileScreen, for instance, wraps its menu in ProfileScaffold and
 * starts CollectProfileNavigation with its view model. Once started, the view model's navigation
 * events reach the graph's callbacks. ProfileDialog draws a dialog only while the parameters it is
 * given say to show one.
 */
package com.drarino.drarino.presentation.ui.home.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.CustomInfoButton
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters

/** A profile screen's frame: back bar, title, a loading mark and the content in a scrolling column. */
@Composable
fun ProfileScaffold(
    title: String,
    onBack: () -> Unit,
    isLoading: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The top bar stays fixed; only the inner column scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        com.drarino.drarino.presentation.uielement.TopNavBar(
            showBack = true,
            showIcon = false,
            onClickBackHandler = onBack,
            onClickIconHandler = {},
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = title, style = MaterialTheme.typography.h6)
            // The spinner is drawn above the content, which stays shown while loading.
            if (isLoading) CircularProgressIndicator()
            content()
        }
    }
}

/** Shows [parameters] while its showDialog is true; the button closes it. */
@Composable
fun ProfileDialog(parameters: DialogParameters?) {
    // Nothing is drawn for null parameters or while showDialog is false.
    if (parameters != null && parameters.showDialog.value) {
        // The positive button first clears showDialog and then runs positiveAction, so an action
        // that sets it true again keeps a dialog open; dismissing only clears it. The message is
        // the description unless that is empty.
        CustomDialog(
            message = parameters.description.ifEmpty { parameters.message },
            onPositiveAction = {
                parameters.showDialog.value = false
                parameters.positiveAction()
            },
            onDismiss = { parameters.showDialog.value = false },
        )
    }
}

/** Hands the view model's navigation events to the graph's callbacks while the screen is shown. */
@Composable
fun CollectProfileNavigation(
    viewModel: BaseViewModel,
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {},
) {
    // Keyed on the view model: collection restarts if another view model is passed and stops when
    // the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.executeNavigation(
            onNavigate = onNavigate,
            onPopBackStack = onPopBackStack,
            onPopAndNavigate = onPopAndNavigate,
        )
    }
}

/** A labelled text field with its error text under it. */
@Composable
fun ProfileField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isError: Boolean = false,
    errorText: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
) {
    // Single line, with the keyboard type given and the text masked when isPassword is true.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
    )
    // The error text shows only when isError is set and the text is not empty.
    if (isError && errorText.isNotEmpty()) Text(text = errorText, color = MaterialTheme.colors.error)
}

/** One entry of a menu. */
@Composable
fun ProfileOption(text: String, onClick: () -> Unit) {
    // A full-width entry with no start icon.
    CustomInfoButton(modifier = Modifier.fillMaxWidth(), startIcon = null, title = text, onClick = onClick)
}
