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
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.theme.DrarinoTheme

/** The frame of the transfer screens: the top bar, a title, the content, a loader and the failure dialog's text. */
@Composable
internal fun TransferScreenFrame(
    title: String,
    viewModel: BaseViewModel,
    isLoading: Boolean = false,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().background(DrarinoTheme.colors.background)) {
        TopNavBar(onClickBackHandler = onBack, onClickIconHandler = onBack)
        Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            Text(title, color = DrarinoTheme.colors.labelText)
            content()
            if (isLoading) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            viewModel.failureDialog?.let { Text(it.message, modifier = Modifier.padding(top = 8.dp)) }
        }
    }
}

@Composable
internal fun TransferField(value: String, label: String, error: String? = null, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        isError = error != null,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
    )
    error?.let { Text(it) }
}

@Composable
internal fun TransferButton(text: String, enable: Boolean = true, primary: Boolean = true, onClick: () -> Unit) {
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        type = if (primary) CustomButtonType.PrimaryPrimary else CustomButtonType.PrimarySecondary,
        text = text,
        enable = enable,
        onClick = onClick,
    )
}
