/*
 * Builds a Box painted with backgroundColor in shape, holding one padded column. The only
 * interaction it adds is the close icon, which launches work in the caller's coroutineScope using
 * closeAction and modalBottomSheetState. The sheet state and the close action therefore both
 * belong to the caller.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.shared.theme.typography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheet of CustomModalBottomSheet: a close icon when it is dismissible, the title, the
 * subtitle and the caller's content, over backgroundColor in shape.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CustomModalBottomSheetCustomModalBottomSheetClosure2(
    backgroundColor: Color,
    shape: Shape,
    isDismissible: Boolean,
    content: @Composable () -> Unit,
    @StringRes titleResId: Int,
    textColor: Color,
    @StringRes subtitleResId: Int,
    coroutineScope: CoroutineScope,
    closeAction: () -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
) {
    // background with a shape paints that shape but does not clip children, so content can still
    // draw past rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor, shape)
    ) {
        // Padding is 24 dp at the sides and bottom and 16 dp at the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp)
        ) {
            // A sheet that is not dismissible has no close row, but the 16 dp spacer below still
            // leaves a gap above the title.
            if (isDismissible) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close_bottom_sheet),
                        contentDescription = stringResource(id = R.string.image_content_generic),
                        modifier = Modifier.clickable {
                            // A click handler is not a coroutine, so the block built from
                            // closeAction and modalBottomSheetState is launched in the caller's
                            // scope. It keeps running for as long as that scope lives.
                            coroutineScope.launch(
                                block = CustomModalBottomSheetCustomModalBottomSheetClosure2x1x1x1x1x1(
                                    closeAction,
                                    modalBottomSheetState,
                                )
                            )
                        }
                    )
                }
            }
            // Vertical spacing is 16 dp above the title, 16 dp before the subtitle and 24 dp
            // before the content.
            Spacer(Modifier.height(16.dp))
            // The title and the subtitle share textColor; the title uses h4 in the Black weight.
            Text(
                text = stringResource(id = titleResId),
                color = textColor,
                style = typography.h4.copy(fontWeight = FontWeight.Black),
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(id = subtitleResId),
                color = textColor,
                style = typography.body2,
            )
            Spacer(Modifier.height(24.dp))
            // The caller's content comes last, inside the same padding.
            content()
        }
    }
}
