package com.drarino.drarino.presentation.ui.credit.payment

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.drarino.presentation.uielement.TopNavBar

/**
 * The frame the credit payment and disbursement screens share: the top bar with its back arrow, a
 * title, a loading indicator while [isLoading], and the screen's content in a scrolling column.
 */
@Composable
fun PaymentScreenFrame(
    @StringRes title: Int,
    onBack: () -> Unit,
    isLoading: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        TopNavBar(showBack = true, showIcon = false, onClickBackHandler = onBack, onClickIconHandler = {})
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = stringResource(title), style = MaterialTheme.typography.h6)
            if (isLoading) CircularProgressIndicator()
            content()
        }
    }
}
