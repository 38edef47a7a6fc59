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

/**
 * Draws a vertical card: the logo image fills the width, and when isTextVisible is true the number
 * groups, date, CVV and holder name are laid out over it. Every text parameter defaults to "",
 * which leaves those Text slots empty.
 */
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
    // The font comes from the shared module's resources, not this app's R.
    val forza = FontFamily(Font(com.drarino.shared.R.font.forza))
    val textStyleSmall = TextStyle(
        fontSize = 8.sp,
        fontFamily = forza,
        letterSpacing = 1.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // The card number groups use the widest letter spacing, 4.sp at 12.sp size. The date, CVV and
    // holder values use 1.5.sp at 10.sp, and the labels 1.sp at 8.sp.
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

    // Both themes resolve to grayScale600.
    val textColor = if (isSystemInDarkTheme()) grayScale600 else grayScale600


    ConstraintLayout(modifier = modifier) {
        val (
            iconLogo, iconBlocked,
            textOne, textTwo, textThree, textFour,
            textDateLabel, textDate,
            textCVCLabel, textCVC,
            textHolder
        ) = createRefs()


        Image(
            painter = painterResource(
                id = if (isBlocked) R.drawable.ic_mm_visa_blocked else R.drawable.ic_mm_visa
            ),
            contentDescription = "",
            modifier = Modifier.constrainAs(iconLogo) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            contentScale = ContentScale.FillWidth
        )

        if (isBlocked) {
            // The blocked icon is linked to all four edges of the logo, so it is centred on it.
            // ContentScale.Inside keeps the icon from growing past its own size.
            Image(
                painter = painterResource(id = R.drawable.ic_card_blocked),
                contentDescription = "",
                modifier = Modifier.constrainAs(iconBlocked) {
                    top.linkTo(iconLogo.top)
                    start.linkTo(iconLogo.start)
                    bottom.linkTo(iconLogo.bottom)
                    end.linkTo(iconLogo.end)
                },
                contentScale = ContentScale.Inside,
            )
        }

        // When isTextVisible is false, only the logo and, when blocked, its overlay are drawn. The
        // text refs are still created but nothing is constrained to them.
        if (isTextVisible) {
            Text(
                text = cardNumberOne,
                modifier = Modifier.constrainAs(textOne) {
                    top.linkTo(iconLogo.top)
                    // textOne is placed between the logo's top and the date label's top, so its
                    // vertical position depends on the holder row.
                    bottom.linkTo(textDateLabel.top)
                    start.linkTo(iconLogo.start)
                    end.linkTo(iconLogo.end)
                },
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            Text(
                text = cardNumberTwo,
                modifier = Modifier.constrainAs(textTwo) {
                    top.linkTo(textOne.bottom)
                    start.linkTo(textOne.start)
                    end.linkTo(textOne.end)
                },
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            Text(
                text = cardNumberThree,
                modifier = Modifier.constrainAs(textThree) {
                    // textThree and textFour use the top of the previous group, not its bottom.
                    // This gives groups two to four the same top, and only textTwo sits below
                    // textOne.
                    top.linkTo(textTwo.top)
                    start.linkTo(textOne.start)
                    end.linkTo(textOne.end)
                },
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            Text(
                text = cardNumberFour,
                modifier = Modifier.constrainAs(textFour) {
                    top.linkTo(textThree.top)
                    start.linkTo(textOne.start)
                    end.linkTo(textOne.end)
                },
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyleLarge
            )

            Text(
                text = stringResource(id = R.string.visa_date_label),
                modifier = Modifier.constrainAs(textDateLabel) {
                    // The date and CVV labels take their top from the holder name. Moving
                    // textHolder moves this whole row.
                    top.linkTo(textHolder.top)
                    start.linkTo(parent.start)
                },
                color = textColor,
                textAlign = TextAlign.Start,
                style = textStyleSmall
            )

            Text(
                text = date,
                modifier = Modifier.constrainAs(textDate) {
                    top.linkTo(textDateLabel.top)
                    start.linkTo(textDateLabel.end)
                    end.linkTo(parent.end)
                },
                color = textColor,
                textAlign = TextAlign.End,
                style = textStyleMedium
            )

            Text(
                text = stringResource(id = R.string.visa_cvv_label),
                modifier = Modifier.constrainAs(textCVCLabel) {
                    // The CVV label starts where the date value ends, so a longer date pushes the
                    // CVV label and value toward the end.
                    top.linkTo(textHolder.top)
                    start.linkTo(textDate.end)
                },
                color = textColor,
                textAlign = TextAlign.Start,
                style = textStyleSmall
            )

            Text(
                text = cvv,
                modifier = Modifier.constrainAs(textCVC) {
                    top.linkTo(textCVCLabel.top)
                    start.linkTo(textCVCLabel.end)
                    end.linkTo(parent.end)
                },
                color = textColor,
                textAlign = TextAlign.End,
                style = textStyleMedium
            )

            Text(
                text = holderName,
                modifier = Modifier.constrainAs(textHolder) {
                    // Start and end both link to the logo's end edge, so the holder name is
                    // centred on that edge. Top and bottom centre it vertically on the logo.
                    top.linkTo(iconLogo.top)
                    bottom.linkTo(iconLogo.bottom)
                    start.linkTo(iconLogo.end)
                    end.linkTo(iconLogo.end)
                },
                color = textColor,
                textAlign = TextAlign.Start,
                style = textStyleMedium
            )
        }
    }
}
