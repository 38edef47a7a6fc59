/*
 * Draws a DialogParameters alert with CustomDialog, resolving resource ids to text and falling
 * back where fields are missing.
 */
package com.drarino.drarino.presentation.ui.login.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.shared.util.catalog.DialogParameters

/** The alert a sign-up step asked for, shown while its showDialog is true. */
@Composable
fun SignUpDialog(dialog: DialogParameters?) {
    if (dialog == null || !dialog.showDialog.value) return
    // Precedence: descriptionResource, then messageId, then message, and description only when
    // message is empty.
    val message = dialog.descriptionResource?.let { stringResource(it) }
        ?: dialog.messageId?.let { stringResource(it) }
        ?: dialog.message.ifEmpty { dialog.description }
    CustomDialog(
        title = dialog.title?.let { stringResource(it) }.orEmpty(),
        message = message,
        positiveButtonText = stringResource(dialog.positiveText ?: com.drarino.drarino.R.string.custom_dialog_default_positive_label),
        negativeButtonText = dialog.negativeText?.let { stringResource(it) }.orEmpty(),
        onPositiveAction = dialog.positiveAction,
        onNegativeAction = dialog.negativeAction,
        openDialogCustom = dialog.showDialog,
    )
}
