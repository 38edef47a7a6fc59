/*
 * Draws the face of a vertical Visa card: a logo image, an optional blocked overlay and, when
 * asked, the card's number groups, expiry date, CVV and holder name. Everything sits in one
 * ConstraintLayout whose eleven refs are all created up front, so an element's constraint block
 * can be handed refs of elements declared after it. isBlocked picks the logo drawable and adds the
 * overlay, and isTextVisible decides whether the nine Text elements are composed at all.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.drarino.drarino.R
import com.drarino.shared.theme.grayScale600

@Composable
fun CustomCardVisaVertical(
    modifier: Modifier = Modifier,
    cardNumberOne: String = "",  // Primeros cuatro números de la tarjeta
    cardNumberTwo: String = "",  // Segundos cuatro números
    cardNumberThree: String = "",  // Terceros cuatro números
    cardNumberFour: String = "",  // Últimos cuatro números
    date: String = "",  // Fecha de la tarjeta
    cvv: String = "",  // Código de seguridad
    holderName: String = "",  // Nombre del titular
    isTextVisible: Boolean = false,
    isBlocked: Boolean = false
) {
    // The font family is built from the shared module's font resource on each recomposition and
    // feeds all three styles, which differ only in size, spacing and weight: 8sp for the two
    // labels, 10sp for date, CVV and holder, and 12sp with 4sp spacing for the number groups.
    val forza = FontFamily(Font(com.drarino.shared.R.font.forza))
    val textStyleSmall = TextStyle(
        fontSize = 8.sp,
        fontFamily = forza,
        letterSpacing = 1.sp,
        fontWeight = FontWeight.SemiBold,
    )
    val textStyleLarge = TextStyle(
        fontSize = 12.sp,
        fontFamily = forza,
        letterSpacing = 4.sp,
        fontWeight = FontWeight.ExtraBold,
    )
    val textStyleMedium = TextStyle(
        fontSize = 10.sp,
        fontFamily = forza,
        letterSpacing = 1.5.sp,
        fontWeight = FontWeight.ExtraBold,
    )

    val textColor = if (isSystemInDarkTheme()) grayScale600 else grayScale600


    // The caller's modifier sizes the card, and the logo is scaled to fill the width its
    // constraints give it.
    ConstraintLayout(modifier = modifier) {
        // All eleven refs exist on every composition whatever the flags; iconBlocked and the text
        // refs get a composable only when their flag is true.
        val (
            iconLogo, iconBlocked,
            textOne, textTwo, textThree, textFour,
            textDateLabel, textDate,
            textCVCLabel, textCVC,
            textHolder
        ) = createRefs()


        // When isBlocked is true, the blocked variant of the logo is drawn in place of the normal
        // one, with the same constraints.
        Image(
            painter = painterResource(
                id = if (isBlocked) R.drawable.ic_mm_visa_blocked else R.drawable.ic_mm_visa
            ),
            contentDescription = "",
            modifier = Modifier.constrainAs(iconLogo, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x1),
            contentScale = ContentScale.FillWidth
        )

        // Composed after the logo, so it draws on top of it.
        if (isBlocked) {
            // The blocked icon is centred on the logo; ContentScale.Inside keeps it from growing
            // past its own size.
            Image(
                painter = painterResource(id = R.drawable.ic_card_blocked),
                contentDescription = "",
                modifier = Modifier.constrainAs(iconBlocked, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x2x1(iconLogo)),
                contentScale = ContentScale.Inside,
            )
        }

        // When false, only the logo and any overlay show, and every string parameter goes unused.
        if (isTextVisible) {
            // The four groups stand on one row above the date and CVV row, which stands above
            // the holder name at the card's bottom.
            Text(
                text = cardNumberOne,
                modifier = Modifier.constrainAs(textOne, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x3x1(iconLogo, textDateLabel)),
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            // Each group is its own Text in the large style and shows its string exactly as
            // passed; nothing here splits, pads or masks it. This one's block is handed only
            // textOne.
            Text(
                text = cardNumberTwo,
                modifier = Modifier.constrainAs(textTwo, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x4x1(textOne)),
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            // Handed textTwo and textOne, as the fourth group is handed textThree and textOne, so
            // each later group depends on the one before it and on the first.
            Text(
                text = cardNumberThree,
                modifier = Modifier.constrainAs(textThree, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x5x1(textTwo, textOne)),
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            Text(
                text = cardNumberFour,
                modifier = Modifier.constrainAs(textFour, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x6x1(textThree, textOne)),
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            // The label comes from a string resource, not a parameter. Its block is handed
            // textHolder, whose Text is declared last, which works only because every ref was
            // created up front.
            Text(
                text = stringResource(id = R.string.visa_date_label),
                modifier = Modifier.constrainAs(textDateLabel, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x7x1(textHolder)),
                color = textColor,
                textAlign = TextAlign.Start,
                style = textStyleSmall
            )

            Text(
                text = date,
                modifier = Modifier.constrainAs(textDate, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x8x1(textDateLabel)),
                color = textColor,
                textAlign = TextAlign.End,
                style = textStyleMedium
            )

            // Handed textHolder and textDate, so its placement depends on both the holder line and
            // the date value.
            Text(
                text = stringResource(id = R.string.visa_cvv_label),
                modifier = Modifier.constrainAs(textCVCLabel, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x9x1(textHolder, textDate)),
                color = textColor,
                textAlign = TextAlign.Start,
                style = textStyleSmall
            )

            Text(
                text = cvv,
                modifier = Modifier.constrainAs(textCVC, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x10x1(textCVCLabel)),
                color = textColor,
                textAlign = TextAlign.End,
                style = textStyleMedium
            )

            // Handed only iconLogo, so the holder line is placed from the logo alone, and the date
            // and CVV labels are placed from it.
            Text(
                text = holderName,
                modifier = Modifier.constrainAs(textHolder, CustomCardVisaVerticalCustomCardVisaVerticalClosure1x11x1(iconLogo)),
                color = textColor,
                textAlign = TextAlign.Start,
                style = textStyleMedium
            )
        }
    }
}
