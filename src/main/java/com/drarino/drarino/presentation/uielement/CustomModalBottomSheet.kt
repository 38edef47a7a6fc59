/*
 * Renders a Material modal bottom sheet whose sheet content is built by
 * CustomModalBottomSheetCustomModalBottomSheetClosure2, which receives the title and subtitle
 * resources, colors, shape, dismiss flag, content, scope, close callback and sheet state. The
 * caller owns the sheet state and the coroutine scope, so the caller decides when the sheet shows.
 * The layout's own sheet background is transparent, and the area behind the sheet is a full-width
 * Box tinted with the same color.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.defaultWhite
import com.drarino.shared.theme.grayScale700

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomModalBottomSheet(
    @StringRes titleResId: Int,
    @StringRes subtitleResId: Int,
    closeAction: () -> Unit = {},
    isDismissible: Boolean = true,
    shape: Shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    useThemeBackground: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The result is DrarinoTheme.colors.background when useThemeBackground is true and
    // grayScale700 otherwise, in both dark and light system themes.
    val backgroundColor = if (isSystemInDarkTheme()) {
        if (useThemeBackground) DrarinoTheme.colors.background else grayScale700
    } else {
        if (useThemeBackground) DrarinoTheme.colors.background else grayScale700
    }
    // Text color is defaultWhite whatever the theme or background choice.
    val textColor = defaultWhite

    // The same backgroundColor is passed into the sheet content and also used for the Box behind
    // the sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            CustomModalBottomSheetCustomModalBottomSheetClosure2(
                backgroundColor,
                shape,
                isDismissible,
                content,
                titleResId,
                textColor,
                subtitleResId,
                coroutineScope,
                closeAction,
                modalBottomSheetState
            )
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
            )
        },
    )
}
