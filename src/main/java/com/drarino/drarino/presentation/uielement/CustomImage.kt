/*
 * Wraps Image, with the same generic content description for every image, so screen readers
 * announce all of them alike; the caller's modifier applies to the image only.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R

/**
 * Draws a drawable resource at its own size.
 */
@Composable
fun CustomImage(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
) {
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = stringResource(id = R.string.image_content_generic),
        modifier = modifier,
    )
}
