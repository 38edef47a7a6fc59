/*
 * Shows a modal Compose dialog whose card holds CustomDialogContent, with the icon, title, message
 * and two action buttons passed in. It first picks colors from the system theme and sets top
 * paddings by whether an icon and a title are given. It then wraps the card in a Dialog that is
 * not limited to the platform's default width. Callers pass in an openDialogCustom state, which is
 * set to false when a dismiss request is accepted.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.drarino.drarino.R
import com.drarino.drarino.presentation.extension.findActivity
import com.drarino.shared.theme.defaultWhite
import com.drarino.shared.theme.grayScale700
import com.drarino.shared.theme.semanticInformative400
import com.drarino.shared.theme.whiteTransparency80
import androidx.compose.ui.graphics.Color

/**
 * Empty title, message and negativeButtonText are valid defaults, and the empty title selects a
 * different padding layout. dismissOnAction decides whether back presses and outside taps close
 * the dialog.
 */
@Composable
fun CustomDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    message: String = "",
    positiveButtonText: String = stringResource(R.string.custom_dialog_default_positive_label),
    negativeButtonText: String = "",
    positiveButtonTextColor: Color = semanticInformative400,
    negativeButtonTextColor: Color = semanticInformative400,
    topIcon: Int? = null,
    shape: Shape = MaterialTheme.shapes.medium,
    onNegativeAction: () -> Unit = {},
    onPositiveAction: () -> Unit = {},
    onDismiss: () -> Unit = { },
    openDialogCustom: MutableState<Boolean> = mutableStateOf(false),
    dismissOnAction: Boolean = true,
) {
    val localContext = LocalContext.current
    localContext.findActivity()

    val isDarkTheme = isSystemInDarkTheme()
    val titleColor = if (isDarkTheme) {
        defaultWhite
    } else {
        defaultWhite
    }
    val messageColor = if (isDarkTheme) {
        whiteTransparency80
    } else {
        whiteTransparency80
    }
    val iconTintColor = if (isDarkTheme) {
        defaultWhite
    } else {
        defaultWhite
    }
    val backgroundColor = if (isDarkTheme) {
        grayScale700
    } else {
        grayScale700
    }

    // These are the starting values; each case below replaces only some of them.
    var topPaddingTitle = 14.5.dp
    var topPaddingMessage = 15.dp
    var topPaddingButtons = 18.dp

    // Worked cases: no icon with title "Hi" gives title 24, message 15, buttons 18. No icon and no
    // title gives title 14.5, message 23, buttons 18. Any non-null topIcon, with or without a
    // title, gives title 14.5, message 13, buttons 34.
    when {
        topIcon == null && title.isNotEmpty() -> {
            topPaddingTitle = 24.dp
            topPaddingMessage = 15.dp
        }

        topIcon == null && title.isEmpty() -> {
            topPaddingMessage = 23.dp
        }

        else -> {
            topPaddingMessage = 13.dp
            topPaddingButtons = 34.dp
        }

    }

    var properties =
        DialogProperties(usePlatformDefaultWidth = false)

    // When dismissOnAction is false, dismiss requests are ignored and the dialog stays open.
    Dialog(
        onDismissRequest = {
            if(dismissOnAction) {
                // onDismiss runs before the visibility state is cleared.
                onDismiss.invoke()
                openDialogCustom.value = false
            }
        },
        properties = properties
    ) {
        // Because usePlatformDefaultWidth is false, the 0.76 fraction applies to the window width,
        // and the card is at least 123dp tall.
        Card(
            modifier = Modifier
                .defaultMinSize(minHeight = 123.dp)
                .fillMaxWidth(0.76F),
            shape = shape,
            backgroundColor = backgroundColor,
        ) {
            // Arguments are positional, so their order must match CustomDialogContent's
            // parameters, and swapping same-typed values would not be caught.
            CustomDialogContent(
                topPaddingButtons,
                topIcon,
                modifier,
                iconTintColor,
                title,
                topPaddingTitle,
                titleColor,
                message,
                topPaddingMessage,
                messageColor,
                negativeButtonText,
                negativeButtonTextColor,
                onNegativeAction,
                openDialogCustom,
                positiveButtonText,
                positiveButtonTextColor,
                onPositiveAction
            )
        }
    }
}
