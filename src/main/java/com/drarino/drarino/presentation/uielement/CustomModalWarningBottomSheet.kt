/*
 * Shows a modal bottom sheet on a rounded dark panel, with an optional close icon, title,
 * description and full-width primary button. The caller owns the ModalBottomSheetState and
 * CoroutineScope. This composable only passes the state to the layout and hides the sheet through
 * it, so showing the sheet is up to the caller. Each text slot uses its literal argument when that
 * is not empty and otherwise loads the matching string resource. The close icon and the button
 * both hide the sheet by launching hide() in the given scope, because hide() suspends while the
 * sheet animates away.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.shared.components.CustomButton
import com.drarino.shared.components.CustomButtonType
import com.drarino.shared.theme.grayScale700
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency70

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A non-empty literal always wins over its resource: for example, titleText = "Warning" is shown
 * whatever titleResource holds, and titleText = "" falls back to stringResource(titleResource).
 * Turning off a visibility flag removes the whole slot, including the spacer above it.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun CustomModalWarningBottomSheet(
    @StringRes titleResource: Int = R.string.empty,
    titleText: String = "",
    @StringRes descriptionResource: Int = R.string.empty,
    descriptionText: AnnotatedString = buildAnnotatedString { },
    @StringRes buttonTextResource: Int = R.string.understood,
    buttonText: String = "",
    enableButton: Boolean = true,
    onButtonClick: () -> Unit = {},
    closeIcon: Int = R.drawable.ic_close_bottom_sheet,
    closeAction: () -> Unit = {},
    titleIsVisible: Boolean = true,
    descriptionIsVisible: Boolean = true,
    buttonIsVisible: Boolean = true,
    closeIconVisible : Boolean =true,
    shape: Shape = RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    ),
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
) {

    // These are declared without a value, so Kotlin needs both branches below to assign each one
    // exactly once before use.
    val backgroundColor: Color
    val textColor: Color
    // Both themes currently use the same colours
    if (isSystemInDarkTheme()) {
        backgroundColor = grayScale700
        textColor = whiteTransparency70
    } else {
        backgroundColor = grayScale700
        textColor = whiteTransparency70
    }

    // The sheet background is transparent, so the only visible fill is the Box background clipped
    // to the shape parameter, which gives the rounded top corners.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor, shape)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 24.dp
                        )
                ) {
                    // Arrangement.End pushes the icon to the right edge. When this row is hidden,
                    // the title's 24dp spacer starts right under the 16dp top padding.
                    if (closeIconVisible) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painterResource(id = closeIcon),
                                contentDescription = "",
                                modifier = Modifier
                                    .clickable {
                                        // hide() is a suspend function, so it must run in a
                                        // coroutine. closeAction runs only after hide() returns;
                                        // if the coroutine is cancelled during the animation,
                                        // closeAction does not run.
                                        coroutineScope.launch {
                                            modalBottomSheetState.hide()
                                            closeAction()
                                        }
                                    }
                            )
                        }
                    }

                    // The 8dp end padding here adds to the outer 16dp end padding, so text and
                    // button sit 24dp from both side edges, matching the 24dp start padding.
                    Column(
                        modifier = Modifier.padding(end = 8.dp)
                    ) {
                        // The title uses h4 with the weight forced to Black, while the description
                        // keeps the default Text style and only takes textColor.
                        if (titleIsVisible){
                            Spacer(Modifier.height(24.dp))
                            Text(
                                text = if (titleText != "") titleText else stringResource(id = titleResource),
                                modifier = Modifier.wrapContentHeight(),
                                color = textColor,
                                style = typography.h4.copy(
                                    fontWeight = FontWeight.Black
                                ),
                            )
                        }

                        if (descriptionIsVisible){
                            Spacer(Modifier.height(24.dp))
                            // The default descriptionText has length 0, so a caller who passes
                            // only descriptionResource gets that resource through the else branch.
                            if(descriptionText.length > 0){
                                Text(
                                    text = descriptionText,
                                    modifier = Modifier.wrapContentHeight(),
                                    color = textColor
                                )
                            } else {
                                Text(
                                    text = stringResource(id = descriptionResource),
                                    color = textColor
                                )
                            }
                        }

                        if (buttonIsVisible){
                            Spacer(Modifier.height(40.dp))
                            // onButtonClick runs synchronously before hide() is launched, so it
                            // fires even if the hide coroutine is later cancelled. This is the
                            // reverse of the close-icon order.
                            CustomButton(
                                modifier = Modifier
                                    .height(48.dp)
                                    .fillMaxWidth(),
                                type = CustomButtonType.PrimaryPrimary,
                                text = if (buttonText != "") buttonText else stringResource(id = buttonTextResource),
                                enabled = enableButton,
                                onClick = {
                                    onButtonClick()
                                    coroutineScope.launch {
                                        modalBottomSheetState.hide()
                                    }
                                },
                            )
                        }

                        // This trailing 24dp spacer plus the outer 24dp bottom padding leaves 48dp
                        // below whatever item is shown last.
                        Spacer(Modifier.height(24.dp))
                    }
                }
            }

        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
            )
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent
    )
}
