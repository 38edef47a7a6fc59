/*
 * Builds the home product screen's parts in Compose: a greeting header with a row of tip cards,
 * paged expanded footers with one body per product type, the matching call-to-action footers, and
 * the framed tip card. Every part reads `ProductViewModel.uiState` and, where shared data is
 * needed, `HomeViewModel.uiState`. User actions never change state here; each one becomes a
 * `UIEvent` passed to the owning view model's `onUIEvent`. Both footer pagers pick their content
 * the same way, by indexing `expandedProductPageList` with `uiState.expandedPage`, so the two
 * footers always show the same product type.
 */
package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarino.domain.model.security.MiniCardsItem
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel.UIEvent
import com.drarino.drarino.presentation.ui.home.product.credit.CreditCtaFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.credit.CreditFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoCtaFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.smart.SmartCtaFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.smart.SmartFooterExpanded
import com.drarino.drarino.presentation.uielement.CustomImage
import com.drarino.drarino.presentation.uielement.getRememberAsyncImagePainter
import com.drarino.drarino.presentation.util.capitalizeAllWords
import com.drarino.drarino.presentation.util.catalog.ProductType
import com.drarino.drarino.presentation.util.isCTABlocked
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends navigation to the crypto purchase flow, then records the current "don't show again"
 * checkbox value as the disclaimer preference, and only then asks the bottom sheet to close.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun onPurchaseCryptoClicked(
    model: ProductViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,

    ) {
    model.onUIEvent(UIEvent.OnNavigateToPurchaseCryptoFlow)
    // Reads `dontShowAgainChecked` from the state as it is at click time, so the saved preference
    // is whatever the checkbox held when the user confirmed.
    model.onUIEvent(
        UIEvent.OnUpdateShouldShowDisclaimer(
            model.uiState.dontShowAgainChecked
        )
    )
    // The sheet is closed inside a coroutine launched on the given scope, so closing does not hold
    // up the two events above, which have already been sent.
    coroutineScope.launch {
        bottomSheetState.closeBottomSheet()
    }
}

/**
 * Renders a header, with two lines of user status wording and a profile button, above a horizontal
 * row of mini cards taken from the shared home state.
 */
@Composable
fun TipsAndOffer(
    modifier: Modifier,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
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
                // A missing status, wording or text turns into an empty string, so the header
                // keeps its place while status data is still absent.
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
                // Tapping the profile icon only sends a navigation event; the screen change itself
                // is handled by the view model.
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
            // The cards come from `HomeViewModel`, while the user type and click handling come
            // from `ProductViewModel`, so this row depends on both view models being supplied.
            sharedViewModel.uiState.miniCardsListResult.let {  it ->
                items(it) { miniCard ->
                    MiniCard(
                        miniCard = miniCard,
                        typeUser = viewModel.uiState.typeUser
                    ) {
                        // The deep link event goes first, with the composition's context, and the
                        // analytics event for the card's type is recorded after it.
                        viewModel.onUIEvent(UIEvent.OnTipsOfferDeepLinkClicked(miniCard, context))
                        // Types "1" to "4" each log their own event, and only type "1" attaches a
                        // payload: the deposits value turned into a string. Any other type opens
                        // its deep link and logs nothing.
                        when (miniCard.type) {
                            "1" -> {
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




/**
 * Shows the expanded body for the current product inside a horizontal pager: credit, a smart
 * account or crypto.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductFooterExpanded(
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    // The body comes from `uiState.expandedPage`, not from the pager's `page` argument. If the
    // list is null or the index is out of range, `getOrNull` yields null, no branch matches, and
    // the page stays empty.
    HorizontalPager(state = state) {
            page ->
        when (viewModel.uiState.expandedProductPageList?.getOrNull(viewModel.uiState.expandedPage)?.product) {
            ProductType.Credit.value -> {
                CreditFooterExpanded(
                    viewModel = viewModel,
                    sharedViewModel = sharedViewModel
                )
            }
            ProductType.Smart.value -> {
                // A page without `productSmartIndex` falls back to the first smart account, index
                // 0.
                val cardIndex = viewModel.uiState.expandedProductPageList?.getOrNull(viewModel.uiState.expandedPage)?.productSmartIndex ?: 0
                SmartFooterExpanded(
                    viewModel = viewModel,
                    smartIndex = cardIndex
                )
            }
            ProductType.Crypto.value -> {

                // For market and wallet, an account flagged `outOfService == true` routes to the
                // maintenance alert instead. A null balance, crypto account or flag counts as in
                // service.
                CryptoFooterExpanded(
                    balanceCredit = viewModel.balanceCredit,
                    userStatus = viewModel.uiState.userStatus,
                    cryptoCurrencyMovementsList = viewModel.uiState.cryptoCurrencyMovements,
                    onRegisterAdjustCryptoHome = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnRegisterAdjustCryptoHomeFistTime)
                    },
                    onNavigateToCryptoMarket = {
                        if (viewModel.balanceCredit?.balanceCryptoAccount?.outOfService == true){
                            viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToMaintenanceAlert)
                        } else viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToCryptoMarket)
                    },
                    onNavigateToCryptoWallet = {
                        if (viewModel.balanceCredit?.balanceCryptoAccount?.outOfService == true){
                            viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToMaintenanceAlert)
                        } else viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToCryptoWallet)
                    },
                    onContinueCryptoIntroFLow = {
                        viewModel.uiState.cryptoItem?.let {
                            // Crypto detail opens only when a selected item exists, but the
                            // previous screen is set to "ProductScreen" either way.
                            viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToCryptoDetailScreen(
                                it
                            )
                            )
                        }

                        sharedViewModel.onUIEvent(
                            HomeViewModel.UIEvent.OnSetPrevScreen(
                                "ProductScreen"
                            )
                        )
                    },
                    onNavigateToCryptoMovements = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToCryptoMovements)
                    },
                    goCryptoTransactionFilter = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToReleaseTransaction(it))
                    },
                    cryptoItem = { item ->
                        item?.let { viewModel.onUIEvent(ProductViewModel.UIEvent.OnCryptoItem(it)) }
                    }
                )
            }
        }
    }

}

/**
 * Draws the action buttons that match the expanded footer, using the same `expandedPage` lookup.
 * An unknown or missing product shows nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductCtaFooterExpanded(
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    HorizontalPager(state = state) {
            page ->
        when (viewModel.uiState.expandedProductPageList?.getOrNull(viewModel.uiState.expandedPage)?.product) {
            ProductType.Credit.value -> {
                CreditCtaFooterExpanded(
                    viewModel = viewModel
                )
            }
            ProductType.Smart.value -> {
                // Loading changes from the smart CTA are passed to `HomeViewModel`, so the loading
                // indicator is driven by the shared home state.
                SmartCtaFooterExpanded(
                    viewModel = viewModel,
                    // The page's smart account, as the expanded footer above picks it.
                    smartIndex = viewModel.uiState.expandedProductPageList?.getOrNull(viewModel.uiState.expandedPage)?.productSmartIndex ?: 0,
                    onLoading = { loadingValue ->
                        sharedViewModel.onUIEvent(
                            HomeViewModel.UIEvent.OnLoadingValueChanged(loadingValue)
                        )
                    }
                )
            }
            ProductType.Crypto.value -> {

                val isNotEmptyState = sharedViewModel.uiState.cryptoIsNotEmptyState
                // A null balance, crypto account or flag becomes false, which means in service.
                val isOutOfService = viewModel.balanceCredit?.balanceCryptoAccount?.outOfService ?: false
                // True when every smart account (or none at all) has its CTAs blocked
                val isAllCtaBlocked = viewModel.balanceCredit?.account?.all {
                    // A null `account` list gives false, not true. Inside the list, any null entry
                    // or null status makes `all` fail. For example, [blocked, null] gives false.
                    it?.accountStatus?.let { status -> isCTABlocked(status) } == true
                } == true


                // Transfers are disabled only by an explicit `false`; a null at any point of the
                // configuration chain leaves them enabled. Each send, sell and receive tap records
                // its first-time event before the navigation event.
                CryptoCtaFooterExpanded(
                    isNotEmptyState = isNotEmptyState,
                    isOutOfService = isOutOfService,
                    isAnyCtaBlocked = isAllCtaBlocked,
                    isCryptoTransferEnabled = sharedViewModel.uiState.configurationVersion?.configuracionVersion?.crypto?.habilitarTransferencias != false,
                    onPurchaseButtonClicked = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnPurchaseButtonClicked)
                    },
                    onRegisterSendCrypto = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnRegisterAdjustPressSendFirstTime)
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToSendCryptoFlow)
                    },
                    onRegisterSellCrypto = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnRegisterAdjustPressSellFirstTime)
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToSellCryptoFlow)

                    },
                    onRegisterGiveCrypto = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnRegisterAdjustPressReceiveFirstTime)
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToGiveCryptoFlow)
                    }
                )
            }
        }
    }
}

/**
 * Fills a tip box with the card's remote image, cropped to fill and clipped to 26 dp rounded
 * corners. The whole image area is clickable.
 */
@Composable
fun TipAndOfferItem(
    miniCardsItem: MiniCardsItem,
    onClick: () -> Unit
) {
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

/**
 * Gives every tip card a fixed frame with a background drawable, and places the caller's content
 * on top of it.
 */
@Composable
fun TipBox(
    content: @Composable () -> Unit
) {

    // The size is set before the padding, so the 12 dp end gap comes out of the 152 dp width.
    // Content is therefore 140 × 140 dp, and neighbouring cards sit 12 dp apart.
    Box(
        modifier = Modifier
            .size(width = 152.dp, height = 140.dp)
            .padding(end = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // The background is composed first so that `content()`, composed after it in the same
        // `Box`, is drawn above it.
        CustomImage(
            imageRes = R.drawable.ic_tip_background
        )
        // Overlay content
        content()
    }
}
