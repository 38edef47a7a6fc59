/*
 * Draws a full-screen result screen with three parts: a top navigation bar or a small spacer, a
 * centered image with a title and a message, and a bottom block of one or two full-width buttons.
 * The three parts sit in one column laid out with SpaceBetween, so the text block floats between
 * the bar and the buttons. The title and the message are each taken from a string resource, a
 * plain string or a ready AnnotatedString, in that order of precedence. The composable holds no
 * state, and every click goes to the lambda the caller passed.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.shared.components.CustomButton
import com.drarino.shared.components.CustomButtonType
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography

/**
 * Each text trio is resolved on its own. For example, passing titleString = "Done" while title
 * keeps its default R.string.empty shows "Done" styled as h5, and any titleAnnotatedString passed
 * alongside is ignored.
 */
@Composable
fun AlertResult(
    iconRes: Int = R.drawable.ic_error_symbol,
    iconModifier: Modifier = Modifier,
    title: Int = R.string.empty,
    titleString: String = "",
    titleAnnotatedString: AnnotatedString = AnnotatedString(""),
    message: Int = R.string.empty,
    messageString: String = "",
    messageAnnotatedString: AnnotatedString = AnnotatedString(""),
    buttonTextRes: Int = R.string.empty,
    showBar: Boolean = true,
    showBack: Boolean = true,
    showIcon: Boolean = true,
    onClickBackHandler: () -> Unit = {},
    onClickIconHandler: () -> Unit = {},
    onClickbuttonHandler: () -> Unit = {},
    showButtonTerciary: Boolean = false,
    onClickButtonTerciaryHandler: () -> Unit = {},
    buttonTextTerciaryRes: Int = R.string.empty,
) {
    // SpaceBetween pushes the first child to the top and the button column to the bottom, and the
    // centered content takes the space between them.
    Column(
        Modifier
            .fillMaxSize()
            .background(DrarinoTheme.colors.background),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // When the bar is hidden, showBack, showIcon and both bar handlers have no effect, and the
        // 10 dp spacer keeps a top gap in place of the bar.
        if (showBar) {
            TopNavBar(
                showBack = showBack,
                showIcon = showIcon,
                onClickBackHandler = onClickBackHandler,
                onClickIconHandler = onClickIconHandler,
            )
        } else {
            Spacer(modifier = Modifier.height(10.dp))
        }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is always drawn, because showIcon only reaches the bar. iconModifier lets
            // the caller size or place the image.
            CustomImage(
                modifier = iconModifier,
                imageRes = iconRes,
            )

            /**
            * TITLE
             */
            val title = if (title != R.string.empty) {
                // Inside this condition, title still refers to the Int parameter, because the
                // local val being declared is not yet in scope. The resource id wins over both
                // string forms whenever it differs from R.string.empty.
                buildAnnotatedString {
                    withStyle(
                        typography.h5.toSpanStyle().copy(
                            color = DrarinoTheme.colors.labelText,
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        append(stringResource(title))
                    }
                }
            } else if (titleString.isNotEmpty()) {
                // Uses the same h5 SemiBold labelText style as the resource branch, so both
                // sources look alike.
                buildAnnotatedString {
                    withStyle(
                        typography.h5.toSpanStyle().copy(
                            color = DrarinoTheme.colors.labelText,
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        append(titleString)
                    }
                }
            } else {
                // The fallback is used as given, with no theme style applied, so the caller
                // controls its spans. By default it is an empty AnnotatedString.
                titleAnnotatedString
            }

            // There is no bottom padding here, because the message's 24 dp padding supplies the
            // gap between the title and the message.
            val titleModifier = Modifier.padding(start = 24.dp, top = 40.dp, end = 24.dp)
            Text(
                modifier = titleModifier,
                text = title,
                textAlign = TextAlign.Center
            )

            /**
             * MESSAGE
             */
            val message = if (message != R.string.empty) {
                // Follows the same precedence as the title: the resource id first, then a
                // non-empty messageString, then messageAnnotatedString. Only the first two get
                // body1 in labelText color.
                buildAnnotatedString {
                    withStyle(
                        typography.body1.toSpanStyle().copy(
                            color = DrarinoTheme.colors.labelText,
                        )
                    ) {
                        append(stringResource(message))
                    }
                }
            } else if (messageString.isNotEmpty()) {
                buildAnnotatedString {
                    withStyle(
                        typography.body1.toSpanStyle().copy(
                            color = DrarinoTheme.colors.labelText,
                        )
                    ) {
                        append(messageString)
                    }
                }
            } else {
                messageAnnotatedString
            }
            val errorMessageModifier = Modifier.padding(24.dp)
            Text(
                modifier = errorMessageModifier,
                text = message,
                textAlign = TextAlign.Center
            )
        }

        /**
         * BUTTON
         */
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The primary button is always drawn, even when buttonTextRes keeps its default, and
            // its text is resolved with stringResource on each composition.
            CustomButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                type = CustomButtonType.PrimaryPrimary,
                text = stringResource(buttonTextRes),
            ) {
                onClickbuttonHandler()
            }

            // The tertiary button's padding comes after height(48.dp), so the 8 dp top gap is
            // taken inside the 48 dp rather than added to it.
            if (showButtonTerciary) {
                CustomButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(top = 8.dp),
                    type = CustomButtonType.PrimaryTertiary,
                    text = stringResource(buttonTextTerciaryRes),
                ) {
                    onClickButtonTerciaryHandler()
                }
            }
            // Keeps a 40 dp bottom margin below the last button.
            Spacer(Modifier.fillMaxWidth().height(40.dp))
        }
    }
}
