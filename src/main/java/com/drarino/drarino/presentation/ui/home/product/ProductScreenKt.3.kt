package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.domain.model.security.MiniCardsItem
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomImage
import com.drarino.drarino.presentation.uielement.getRememberAsyncImagePainter

@Composable
fun TipAndOfferItem(
    miniCardsItem: MiniCardsItem,
    onClick: () -> Unit
) {
    // The clickable Box fills the whole tile, so a tap anywhere on it calls onClick.
    TipBox(
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {

                Image(
                    painter = getRememberAsyncImagePainter(miniCardsItem.imageUrl),
                    contentDescription = stringResource(R.string.image_content_generic),
                    modifier = Modifier.fillMaxSize().clip(shape = RoundedCornerShape(26.dp)),
                    contentScale = ContentScale.Crop
                )
            }

        }
    )
}

@Composable
fun TipBox(
    content: @Composable () -> Unit
) {

    // Size comes before padding, so the 12dp end gap is taken out of the fixed 152dp width,
    // leaving a 140 by 140dp area for the background and content.
    Box(
        modifier = Modifier
            .size(width = 152.dp, height = 140.dp)
            .padding(end = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Box stacks children in call order, so this background is drawn first and the content
        // passed in is drawn over it.
        CustomImage(
            altIcon = R.drawable.ic_tip_background,
            contentScale = ContentScale.FillBounds
        )
        // Overlay content
        content()
    }
}
