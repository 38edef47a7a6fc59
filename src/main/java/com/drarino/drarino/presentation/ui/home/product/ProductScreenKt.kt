package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel.UIEvent
import com.drarino.drarino.presentation.util.capitalizeAllWords
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opt-in is required because ModalBottomSheetState is an experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun onPurchaseCryptoClicked(
    model: ProductViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,

    ) {
    // Both events are sent before the sheet starts closing, and neither waits for it to finish.
    model.onUIEvent(UIEvent.OnNavigateToPurchaseCryptoFlow)
    // The checkbox value is read at click time, so the stored disclaimer choice matches what the
    // user ticked when confirming.
    model.onUIEvent(
        UIEvent.OnUpdateShouldShowDisclaimer(
            model.uiState.dontShowAgainChecked
        )
    )
    // Closing runs in the caller's scope so this non-suspending click handler can start it.
    coroutineScope.launch {
        bottomSheetState.closeBottomSheet()
    }
}

@Composable
fun TipsAndOffer(
    modifier: Modifier,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    // Captured during composition because the card click lambda cannot read CompositionLocals; it
    // is passed on with the deep link event.
    val context = LocalContext.current
    val fontMedium = FontFamily(
        Font(com.drarino.shared.R.font.poppins_regular)
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // header with user status wording and profile icon
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // If the status, its wording or the text is null, an empty string is shown, so the
                // header keeps its layout.
                Text(
                    text = viewModel.uiState.userStatus?.wording?.textOne ?: "",
                    color = DrarinoTheme.colors.labelText,
                    style = typography.h6.copy(
                        fontSize = 20.sp,
                        fontFamily = fontMedium,
                        letterSpacing = 0.15.sp,
                        lineHeight = 24.sp
                    )
                )
                // Same null fallback as above; capitalization applies only when text is present.
                Text(
                    text = viewModel.uiState.userStatus?.wording?.textTwo?.capitalizeAllWords()
                        ?: "",
                    modifier = Modifier.padding(top = 4.dp),
                    color = DrarinoTheme.colors.labelText,
                    style = typography.h5.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 32.sp
                    )
                )
            }
            Row(
                modifier = Modifier.padding(end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_profile),
                    contentDescription = stringResource(id = R.string.image_content_generic),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(32.dp)
                        .clickable {
                            viewModel.onUIEvent(UIEvent.OnNavigateToProfileScreen)
                        },
                    tint = DrarinoTheme.colors.iconColor
                )
            }
        }
        LazyRow(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            // A null card list leaves the row empty rather than failing.
            sharedViewModel.uiState.miniCardList?.let {  it ->
                items(it) { miniCard ->
                    MiniCard(
                        miniCard = miniCard,
                        typeUser = viewModel.uiState.typeUser
                    ) {
                        // The deep link event is sent for every card, including ids not tracked
                        // below.
                        viewModel.onUIEvent(UIEvent.OnTipsOfferDeepLinkClicked(miniCard, context))
                        // Only card ids "1" to "4" record an analytics event; any other id records
                        // nothing.
                        when (miniCard.cardId) {
                            "1" -> {
                                // The deposits value is sent as a string, since the event
                                // properties map holds text values.
                                EventTracker.add(
                                    "home_innvestment",
                                    mapOf("amount" to viewModel.deposits.toString())
                                )
                            }
                            "2" -> {
                                EventTracker.add("home_bitcoin", mapOf())
                            }
                            "3" -> {
                                EventTracker.add("home_commodities", mapOf())
                            }
                            "4" -> {
                                EventTracker.add("home_stocks", mapOf())
                            }
                        }
                    }
                }
            }

        }
    }
}
