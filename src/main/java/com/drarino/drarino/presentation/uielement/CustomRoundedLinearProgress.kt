/*
 * Draws a rounded horizontal progress bar on a Canvas: a full-width background stroke first, then
 * a gradient stroke over the filled fraction of the width on top of it.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

import com.drarino.shared.theme.DrarinoTheme

@Composable
fun CustomRoundedLinearProgress(
	progress: Float,
	modifier: Modifier = Modifier,
	backgroundColor: Color = DrarinoTheme.colors.progressBackground,
	type: LinearProgressBarType = LinearProgressBarType.Credit
) {
	// The gradient reaches the final color at 75% of the filled length and holds it for the rest.
	val gradientColorStops: Array<Pair<Float, Color>> =
		when (type) {
			LinearProgressBarType.Credit -> arrayOf(
				0.0f to DrarinoTheme.colors.linearProgressIndicatorStart,
				0.75f to DrarinoTheme.colors.linearProgressIndicatorFinal
			)
		}

	// Both lines run along the vertical center with a stroke as thick as the canvas, so the bar
	// fills the height and the round caps make its ends semicircular.
	Canvas(modifier = modifier) {
		// Progress is used directly as a fraction of the width: 0.5 on a 200px-wide canvas fills
		// to x = 100.
		val progressWidth = size.width * progress

		// Draw the background
		drawLine(
			color = backgroundColor,
			start = Offset(0f, size.height / 2),
			end = Offset(size.width, size.height / 2),
			strokeWidth = size.height,
			cap = StrokeCap.Round
		)

		// Draw the progress
		drawLine(
			brush = Brush.horizontalGradient(
				colorStops = gradientColorStops,
				startX = 0f,
				endX = progressWidth
			),
			start = Offset(0f, size.height / 2),
			end = Offset(progressWidth, size.height / 2),
			strokeWidth = size.height,
			cap = StrokeCap.Round
		)
	}
}
