package com.drarino.drarino.presentation.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

private const val SHADOW_ALPHA = 0.2f
private val SHADOW_RADIUS = 20.dp
private val SHADOW_CORNER_RADIUS = 16.dp
private val SHADOW_OFFSET_Y = 4.dp

/**
 * A soft shadow of [color] drawn behind the content, in place of the grey elevation shadow.
 */
fun Modifier.coloredShadow(color: Color): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // The paint itself is fully transparent, so only its shadow shows, not a filled rectangle.
        frameworkPaint.color = color.copy(alpha = 0f).toArgb()
        // The shadow is color at 20% alpha, blurred by 20 dp and moved 4 dp down.
        frameworkPaint.setShadowLayer(
            SHADOW_RADIUS.toPx(),
            0f,
            SHADOW_OFFSET_Y.toPx(),
            color.copy(alpha = SHADOW_ALPHA).toArgb(),
        )
        canvas.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            SHADOW_CORNER_RADIUS.toPx(),
            SHADOW_CORNER_RADIUS.toPx(),
            paint,
        )
    }
}
