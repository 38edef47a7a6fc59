/*
 * Draws one row of an optional start icon, a text and an optional end icon, and each icon runs its
 * own click callback. Each child sets its own alignment from verticalAlignment, which overrides
 * the Row's Top setting. Both icons use the same iconSize and the generic content description.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.Typography

@Composable
fun CustomInformativeText(
    modifier: Modifier = Modifier,
    @DrawableRes startIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
    onStartIconClick: (() -> Unit) = {},
    onEndIconClick: (() -> Unit) = {},
    text: String = "",
    style: TextStyle = TextStyle(),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    iconSize: Dp = 16.dp,
) {
    // SpaceBetween matters only when the text is narrower than the width left over. With two
    // children the spare space goes between them, so short text sits at the row's far edge.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // A null id leaves out the Image entirely, so the text becomes the first child.
        startIcon?.let {
            Image(
                modifier = Modifier
                    .align(verticalAlignment)
                    .clickable {
                        onStartIconClick()
                    }
                    .size(iconSize),
                painter = painterResource(id = it),
                contentDescription = stringResource(id = R.string.image_content_generic),
                contentScale = ContentScale.Fit,
            )
        }
        // Because of the weight with fill = false, the text is measured after the icons and gets
        // at most the width they leave. Long text therefore wraps instead of pushing the end icon
        // out, and short text keeps its own width. In the preview the text gets the row width
        // minus 44dp, and 18dp of that goes to padding.
        Text(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(start = 9.dp, end = 9.dp)
                .align(verticalAlignment),
            text = text,
            style = style,
        )
        endIcon?.let {
            Image(
                modifier = Modifier
                    .align(verticalAlignment)
                    .clickable {
                        onEndIconClick()
                    }
                    .size(iconSize),
                painter = painterResource(id = it),
                contentDescription = stringResource(id = R.string.image_content_generic),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Shows the wrapping case: only a start icon at 44dp, with the text centred against it by the
 * default CenterVertically.
 */
@Preview
@Composable
fun CustomInformativeTextPreview() {
    CustomInformativeText(
        modifier = Modifier
            .padding(start = 7.dp, top = 24.dp, end = 16.dp)
            .fillMaxWidth(),
        startIcon = R.drawable.ic_information_chip,
        text = "This is a two line test text to see fitment",
        style = Typography.h6.copy(
            color = DrarinoTheme.colors.text
        ),
        iconSize =  44.dp
    )
}
