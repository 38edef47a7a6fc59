package com.drarino.drarino.presentation.uielement

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.drarino.drarino.R

/**
 * The painter of an image at [url]. The app has no image loader, so the tip background stands in
 * for every remote image.
 */
@Composable
fun getRememberAsyncImagePainter(url: String): Painter = painterResource(id = R.drawable.ic_tip_background)
