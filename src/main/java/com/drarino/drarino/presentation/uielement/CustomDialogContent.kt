/*
 * Lays the dialog's pieces out in one horizontally centred column. The only state it touches is
 * the caller's openDialogCustom flag. The spacing above the title, the message and the buttons is
 * given by the caller; the icon's 24 dp top padding is fixed.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drarino.shared.theme.typography

/**
 * The inside of CustomDialog: optional icon and title, the message, and the buttons. An empty
 * title or negative button text leaves that piece out; either button closes the dialog before
 * running its action.
 */
@Composable
fun CustomDialogContent(
    topPaddingButtons: Dp,
    topIcon: Int?,
    modifier: Modifier,
    iconTintColor: Color,
    title: String,
    topPaddingTitle: Dp,
    titleColor: Color,
    message: String,
    topPaddingMessage: Dp,
    messageColor: Color,
    negativeButtonText: String,
    negativeButtonTextColor: Color,
    onNegativeAction: () -> Unit,
    openDialogCustom: MutableState<Boolean>,
    positiveButtonText: String,
    positiveButtonTextColor: Color,
    onPositiveAction: () -> Unit,
) {
    // The caller's modifier comes first in the chain, then full width and 16 dp of horizontal
    // padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null content description, the icon is treated as decorative and accessibility
        // services skip it.
        if (topIcon != null) {
            Icon(
                painter = painterResource(id = topIcon),
                contentDescription = null,
                modifier = Modifier.padding(top = 24.dp),
                tint = iconTintColor,
            )
        }
        // The title uses the h6 style, centred.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.padding(top = topPaddingTitle),
                color = titleColor,
                style = typography.h6,
                textAlign = TextAlign.Center,
            )
        }
        // The message is always drawn, even when it is empty.
        Text(
            text = message,
            modifier = Modifier.padding(top = topPaddingMessage),
            color = messageColor,
            style = typography.body2,
            textAlign = TextAlign.Center,
        )
        // Buttons are pushed to the right end, with the negative one, when present, on the left of
        // the positive one.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topPaddingButtons, bottom = 8.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            if (negativeButtonText.isNotEmpty()) {
                // The flag is set to false before the action runs, so an action that sets it back
                // to true leaves the dialog open.
                TextButton(onClick = {
                    openDialogCustom.value = false
                    onNegativeAction()
                }) {
                    Text(
                        text = negativeButtonText,
                        color = negativeButtonTextColor,
                        style = typography.button.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
            }
            // The positive button is always drawn, even with empty text.
            TextButton(onClick = {
                openDialogCustom.value = false
                onPositiveAction()
            }) {
                Text(
                    text = positiveButtonText,
                    color = positiveButtonTextColor,
                    style = typography.button.copy(fontWeight = FontWeight.SemiBold),
                )
            }
        }
    }
}
