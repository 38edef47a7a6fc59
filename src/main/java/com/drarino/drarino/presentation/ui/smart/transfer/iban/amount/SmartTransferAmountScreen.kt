/*
 * Hosts the IBAN amount form: it wires the view model's pop events to onBackClick once, then draws
 * the shared TransferAmountContent.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.amount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.TransferAmountContent
import com.drarino.shared.util.NavEvent

@Composable
fun SmartTransferAmountScreen(
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: SmartTransferAmountViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) { viewModel.executeNavigation(onPopBackStack = onBackClick) }
    TransferAmountContent(viewModel)
}
