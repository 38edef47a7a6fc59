/*
 * Builds the contents of a ConstraintLayout for an info row: an optional leading icon (a drawable
 * resource or a composable), a title row with an optional trailing title icon, up to two subtitle
 * lines, and an optional clickable end icon. Calling the instance resets the supplied scope,
 * creates five references and constrains each element against the parent and its neighbours. It
 * then compares the scope's helper hash from before and after the build to decide whether to
 * schedule onHelpersChanged. Which texts are non-empty picks the layout: an empty subtitle gives a
 * single vertically centred title, a subtitle alone gives two lines, and a subtitle plus subtitle2
 * gives three.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.drarino.shared.theme.typography

/**
 * All inputs arrive through the constructor, so one instance renders one fixed configuration;
 * contentTracker and scope are owned by the caller and are written to on every invoke.
 */
class CustomInfoButtonConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val startIcon: Int?,
    private val imageModifier: Modifier,
    private val composableIcon: (@Composable (modifier: Modifier) -> Unit)?,
    private val subtitle: String,
    private val endIcon: Int?,
    private val subtitle2: String,
    private val subtitleColor: Color,
    private val shouldCenterEndIcon: Boolean,
    private val onEndIconClick: () -> Unit,
    private val title: String,
    private val titleColor: Color,
    private val titleIcon: Int?
) {
    @Composable
    operator fun invoke() {
        // Marks the content as recomposed and resets the scope before references are recreated
        contentTracker.value = Unit
        // The hash is read before reset so it can be compared with the value after the elements
        // are rebuilt.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // All five references are created on every pass, even for elements that are not drawn,
            // so constraints that name them never point at a missing reference.
            val (iconRef, titleRef, subtitleRef, subtitle2Ref, endIconRef) = createRefs()
            // startIcon takes precedence: when both a resource and a composable icon are given,
            // only the resource image is shown.
            if (startIcon != null) {
                Image(
                    painter = painterResource(startIcon),
                    contentDescription = "",
                    modifier = imageModifier.constrainAs(iconRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                )
            } else if (composableIcon != null) {
                composableIcon(
                    Modifier.constrainAs(iconRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                )
            }
            // A non-empty subtitle switches to the stacked layout in which the title's bottom is
            // linked to the subtitle's top, so the lines share the height between the parent's top
            // and bottom.
            if (subtitle.length > 0) {
                Row(
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(subtitleRef.top)
                        // The title starts after the icon only when some icon is drawn; for
                        // example, with composableIcon set and startIcon null it still starts at
                        // iconRef.end.
                        start.linkTo(if (startIcon != null || composableIcon != null) iconRef.end else parent.start)
                        end.linkTo(if (endIcon != null) endIconRef.start else parent.end)
                        // fillToConstraints makes the row exactly as wide as the space between its
                        // start and end links, so long titles are clipped instead of running under
                        // the end icon.
                        width = Dimension.fillToConstraints
                    }
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.body2.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    )
                    if (titleIcon != null) {
                        Image(
                            painter = painterResource(titleIcon),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )
                    }
                }
                // subtitle2 is considered only when subtitle is non-empty; if subtitle is empty,
                // subtitle2 is never shown.
                if (subtitle2.length > 0) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.constrainAs(subtitleRef) {
                            // The title, subtitle and subtitle2 are linked top to bottom between
                            // the parent's edges, so the three lines stack in that order.
                            top.linkTo(titleRef.bottom)
                            bottom.linkTo(subtitle2Ref.top)
                            // Aligning to the title's start keeps both subtitle lines in the same
                            // column as the title, whichever icon is present.
                            start.linkTo(titleRef.start)
                            end.linkTo(if (endIcon != null) endIconRef.start else parent.end)
                            width = Dimension.fillToConstraints
                        },
                        color = subtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.caption.copy(fontSize = 13.sp)
                    )
                    Text(
                        text = subtitle2,
                        modifier = Modifier.constrainAs(subtitle2Ref) {
                            top.linkTo(subtitleRef.bottom)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(subtitleRef.start)
                            end.linkTo(if (endIcon != null) endIconRef.start else parent.end)
                            width = Dimension.fillToConstraints
                        },
                        color = subtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.caption.copy(fontSize = 13.sp)
                    )
                } else {
                    Text(
                        text = subtitle,
                        modifier = Modifier.constrainAs(subtitleRef) {
                            top.linkTo(titleRef.bottom)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(if (startIcon != null) iconRef.end else parent.start)
                            end.linkTo(if (endIcon != null) endIconRef.start else parent.end)
                            width = Dimension.fillToConstraints
                        },
                        color = subtitleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.caption.copy(fontSize = 13.sp)
                    )
                }
            } else {
                // With no subtitle, the title row is linked to both parent edges, so it sits alone
                // and vertically centred.
                Row(
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(if (startIcon != null || composableIcon != null) iconRef.end else parent.start)
                        end.linkTo(if (endIcon != null) endIconRef.start else parent.end)
                        width = Dimension.fillToConstraints
                    }
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.body2.copy(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    )
                    if (titleIcon != null) {
                        Image(
                            painter = painterResource(titleIcon),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )
                    }
                }
            }
            // The end icon is the only clickable element here; every text column ends at its start
            // when it is present.
            if (endIcon != null) {
                Image(
                    painter = painterResource(endIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(endIconRef) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            // Without a bottom link the icon sits against the top edge; linking
                            // both edges centres it vertically.
                            if (shouldCenterEndIcon) {
                                bottom.linkTo(parent.bottom)
                            }
                        }
                        .clickable { onEndIconClick() }
                )
            }
        }
        // When the rebuild changed the helper hash, onHelpersChanged runs as a SideEffect after
        // this composition is applied, not during the build.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
