/*
 * Shows the user's Visa Direct card from the current back-stack entry's arguments and opens the SV
 * saving amount with it. The smart account and user info are read from the arguments, and a
 * CardVisaDirect is built from the user info. Its masked number drives both the card art and the
 * button. Choosing the card serializes it and the smart account into the amount route with the
 * VisaToSmart type.
 */
package com.drarino.drarino.presentation.ui.smart.payment.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.R
import com.drarino.drarino.presentation.navigation.navtype.payment.CardVDNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.InfoUserNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDNavType
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomCardVisaVertical
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent

/** The hidden group of a card's number. */
private const val MASKED_GROUP = "****"

/** The user's Visa Direct card to save from (SV); choosing it opens the amount. */
@Composable
fun SmartPaymentCardsScreen(
    onNavEvent: (NavEvent.Navigate) -> Unit,
    onHomeNavEvent: (NavEvent.PopBackStack) -> Unit,
) {
    // Null when the view model store owner isn't a NavBackStackEntry, and then both values below
    // are null.
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    val smartAccount = arguments?.let { SmartAccountIDNavType().get(it, "smart_account") }
    val infoUser = arguments?.let { InfoUserNavType().get(it, "info_user") }
    // A virtualVISADirectId that isn't a whole number gives a null idCard, which disables the card
    // button.
    val card = CardVisaDirect(
        idCard = infoUser?.virtualVISADirectId?.toIntOrNull(),
        cardMaskedNumber = infoUser?.visaDirectUsuario,
        detail = infoUser?.fullName,
    )
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_payment_cards_title))
        // Only the last group comes from the card: the last four digits of the masked number, so
        // "**** **** **** 5678" gives "5678". With fewer than four digits it shows what there is.
        CustomCardVisaVertical(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            cardNumberOne = MASKED_GROUP,
            cardNumberTwo = MASKED_GROUP,
            cardNumberThree = MASKED_GROUP,
            cardNumberFour = card.cardMaskedNumber.orEmpty().filter { it.isDigit() }.takeLast(4),
            holderName = card.detail.orEmpty(),
            isTextVisible = true,
        )
        // Without a masked number the button shows the generic Visa label. The route's segments
        // are positional: amount route, this screen's route as the return screen, card, smart
        // account, transfer type.
        CustomButton(
            text = card.cardMaskedNumber ?: stringResource(R.string.smart_payment_method_visa),
            enable = card.idCard != null,
            onClick = {
                onNavEvent(
                    NavEvent.Navigate(
                        Screen.SmartPaymentSavingAmountSV.baseRoute + "/" + Screen.SmartPaymentCardsScreenSV.baseRoute +
                            "/" + CardVDNavType().serializeAsValue(card) +
                            "/" + SmartAccountIDNavType().serializeAsValue(smartAccount) +
                            "/" + SmartTransferTypes.VisaToSmart.id
                    )
                )
            },
        )
        // Pops back to the home route with false and HomeState.OLD_STATE.
        CustomButton(
            text = stringResource(R.string.smart_back_home),
            onClick = { onHomeNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, false, HomeState.OLD_STATE)) },
        )
    }
}
