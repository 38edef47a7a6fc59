/*
 * A stateless bottom sheet for the crypto purchase disclaimer. The caller owns the checkbox value
 * and the sheet state: the box shows disclaimerChecked, each toggle is reported through
 * onDontShowAgain, and the continue button calls onContinue. The sheet state and coroutine scope
 * go straight to CustomModalBottomSheet.
 */
package com.drarino.drarino.presentation.ui.crypto.purchase.selectaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomModalBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * The crypto purchase disclaimer: the risks of buying crypto, a "don't show again" box and the
 * button to go on with the purchase.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ConfirmationBottomSheet(
    state: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    onDontShowAgain: (Boolean) -> Unit,
    onContinue: () -> Unit,
    disclaimerChecked: Boolean,
) {
    // The title and subtitle are passed as resource ids, and the content below is the sheet's
    // body.
    CustomModalBottomSheet(
        titleResId = R.string.crypto_purchase_disclaimer_title,
        subtitleResId = R.string.crypto_purchase_disclaimer_description,
        modalBottomSheetState = state,
        coroutineScope = coroutineScope,
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox does not flip by itself. The caller must feed the new value back as
                // disclaimerChecked, or the box stays as it was.
                Checkbox(checked = disclaimerChecked, onCheckedChange = onDontShowAgain)
                Text(stringResource(R.string.crypto_purchase_disclaimer_dont_show))
            }
            // This function neither saves the checkbox value nor hides the sheet. onContinue is
            // called with no arguments.
            CustomButton(text = stringResource(R.string.crypto_continue), onClick = onContinue)
        }
    }
}
