/*
 * Renders a tappable card: a Material Button with transparent colors holds a ConstraintLayout that
 * places an optional start icon, a column with title, subtitle and an optional second subtitle,
 * and an optional end icon. Colors are chosen first from enabled, highlighted and isSelected, then
 * applied to the border, the background and the text. The start slot uses composableIcon when it
 * is given and startIcon otherwise, but the text column's anchoring checks only startIcon. The
 * whole surface calls onClick, while the end icon calls onEndIconClick.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.drarino.drarino.R
import com.drarino.shared.theme.Orange
import com.drarino.shared.theme.gradientGrey1
import com.drarino.shared.theme.gradientGrey2
import com.drarino.shared.theme.whiteTransparency20
import com.drarino.shared.theme.whiteTransparency5
import com.drarino.shared.theme.whiteTransparency50
import com.drarino.shared.theme.whiteTransparency60
import com.drarino.shared.theme.whiteTransparency90

@Composable
fun CustomInfoButton(
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    startIcon: Int? = R.drawable.ic_payment_fee_icon,
    composableIcon: @Composable ((Modifier) -> Unit)? = null,
    title: String = "",
    titleIcon: Int? = null,
    subtitle: String = "",
    subtitle2: String = "",
    endIcon: Int? = R.drawable.ic_right_chevron,
    shouldCenterEndIcon: Boolean = true,
    onClick: () -> Unit = {},
    onEndIconClick: () -> Unit = {},
    enabled: Boolean = true,
    highlighted: Boolean = false,
    showBorder: Boolean = true,
    isSelected: Boolean = false,
) {
    // Both the enabled and the disabled background are transparent, so the only fill the card
    // shows is the one the ConstraintLayout draws from the background value below.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent,
    )
    val borderStartColor: Color
    val borderEndColor: Color
    val background: Color
    val titleColor: Color
    val subtitleColor: Color
    // Both theme branches assign the same values. The fill is whiteTransparency5 only when the
    // button is enabled and not selected, and transparent otherwise. Text is dimmed only when the
    // button is disabled and not highlighted. For example, enabled=false with highlighted=true
    // still gives a whiteTransparency90 title and a whiteTransparency60 subtitle.
    if (isSystemInDarkTheme()) {
        borderStartColor = gradientGrey1
        borderEndColor = gradientGrey2
        background = if (enabled && !isSelected) whiteTransparency5 else Color.Transparent
        titleColor = if (!enabled && !highlighted) whiteTransparency50 else whiteTransparency90
        subtitleColor = if (!enabled && !highlighted) whiteTransparency20 else whiteTransparency60
    } else {
        borderStartColor = gradientGrey1
        borderEndColor = gradientGrey2
        background = if (enabled && !isSelected) whiteTransparency5 else Color.Transparent
        titleColor = if (!enabled && !highlighted) whiteTransparency50 else whiteTransparency90
        subtitleColor = if (!enabled && !highlighted) whiteTransparency20 else whiteTransparency60
    }
    // contentPadding of 0.dp leaves all spacing to the ConstraintLayout margins. The shape's 20.dp
    // radius matches the border's radius, so the gradient outline follows the button's outline.
    Button(
        onClick = onClick,
        modifier = if (showBorder) {
            modifier
                .border(
                    width = 1.dp,
                    brush = Brush.verticalGradient(
                        listOf(
                            borderStartColor,
                            borderEndColor
                        )
                    ), shape = RoundedCornerShape(20.dp)
                ).wrapContentHeight()
        }
        else{ modifier
            .wrapContentHeight()},
        contentPadding = PaddingValues(0.dp),
        shape = RoundedCornerShape(20.dp),
        colors = colors,
        enabled = enabled,
    ) {
        ConstraintLayout(
            modifier = Modifier.background(background).fillMaxWidth()) {
            // The column links to both startImage and endImage, so the margins of those two slots
            // decide where the text starts and how wide it can be.
            val (startImage, text1, endImage) = createRefs()

            // Only one of the two icons is ever placed under the startImage reference.
            // composableIcon receives a plain Modifier, so imageModifier never reaches it.
            if (composableIcon != null)
                Box(
                    modifier = Modifier.constrainAs(startImage) {
                        top.linkTo(parent.top, margin = 17.dp)
                        start.linkTo(parent.start, margin = 18.dp)
                        bottom.linkTo(parent.bottom, margin = 17.dp)
                    },
                    contentAlignment = Alignment.Center
                ) {
                    composableIcon(Modifier)
                }
            else
                if (startIcon != null) {
                    // imageModifier comes before constrainAs, so the caller can size or decorate
                    // the start image while the layout still positions it.
                    Image(
                        modifier = imageModifier
                            .constrainAs(startImage) {
                                top.linkTo(parent.top, margin = 17.dp)
                                start.linkTo(parent.start, margin = 18.dp)
                                bottom.linkTo(parent.bottom, margin = 17.dp)
                            },
                        painter = painterResource(id = startIcon),
                        contentDescription = null
                    )
                }
            Column(modifier = Modifier.constrainAs(text1) {
                // When startIcon is set, the column begins 16.dp after the start slot. Its top
                // sits 4.dp above the slot's top because of the negative margin. When startIcon is
                // null, the column uses parent margins of 19.dp and 17.dp. Passing composableIcon
                // with startIcon = null therefore uses the parent margins.
                if (startIcon != null) {
                    start.linkTo(startImage.end, margin = 16.dp)
                    top.linkTo(startImage.top, margin = (-4).dp)
                } else {
                    start.linkTo(parent.start, margin = 19.dp)
                    top.linkTo(parent.top, margin = 17.dp)
                }
                end.linkTo(endImage.start, margin = 8.dp)
                bottom.linkTo(parent.bottom, margin = 17.dp)
                // fillToConstraints sizes the column to the space between its start anchor and
                // 8.dp before endImage. This bounded width is what lets the subtitles end in an
                // ellipsis.
                width = Dimension.fillToConstraints
            }) {
                Row(verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()){
                    Text(
                        text = title,
                        color = titleColor,
                        style = MaterialTheme.typography.h3
                    )
                    // The 5.dp spacer is added even when titleIcon is null.
                    Spacer(modifier = Modifier.width(5.dp))
                    if (titleIcon!=null){
                        Image(
                            painter = painterResource(id = titleIcon),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp))
                    }
                }
                Text(modifier = Modifier.fillMaxWidth(), text = subtitle,
                    style = MaterialTheme.typography.subtitle1,
                    color = subtitleColor,
                    overflow = TextOverflow.Ellipsis)
                // The second line appears only when subtitle2 is not empty. It is always drawn in
                // Orange, whatever the enabled or highlighted state.
                if (subtitle2.isNotEmpty()) {
                    Text(modifier = Modifier.fillMaxWidth(), text = subtitle2,
                        style = MaterialTheme.typography.subtitle1.copy(color = Orange),
                        overflow = TextOverflow.Ellipsis)
                }

            }
            if (endIcon != null) {
                var endIconModifier = Modifier
                    .constrainAs(endImage) {
                        top.linkTo(parent.top, margin = 17.dp)
                        end.linkTo(parent.end, margin = 12.dp)
                        bottom.linkTo(parent.bottom, margin = 17.dp)
                    }
                // When shouldCenterEndIcon is true (the default), the end icon is turned a quarter
                // turn counter-clockwise. Its vertical centering comes from the top and bottom
                // links above either way.
                if (shouldCenterEndIcon) {
                    endIconModifier = endIconModifier.rotate(-90f)
                }
                Image(
                    painter = painterResource(id = endIcon),
                    contentDescription = null,
                    modifier = endIconModifier.clickable {
                        onEndIconClick()
                    })
            }

        }
    }
}
