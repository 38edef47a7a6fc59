package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel.UIEvent
import com.drarino.drarino.presentation.ui.home.product.credit.CreditContent
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoContent
import com.drarino.drarino.presentation.ui.home.product.smart.SmartContent
import com.drarino.drarino.presentation.uielement.CustomDotsIndicator
import com.drarino.drarino.presentation.util.catalog.ProductType
import com.drarino.drarino.presentation.util.openWhatsAppDeepLink
import com.drarino.shared.theme.whiteTransparency30
import com.drarino.shared.theme.whiteTransparency90

// Pager of the user's products with a dots indicator below it.
@Composable
fun ProductContent(
    modifier: Modifier,
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel : HomeViewModel
) {
    // Read during composition so the later click callback can open the deep link.
    val context = LocalContext.current


    // A null page list still yields one dot, while an empty list yields zero dots.
    val totalPages = viewModel.uiState.productPageList?.size ?: 1

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            state = state,
            modifier = Modifier.padding(top = 8.dp)
        ) { page ->
            val cryptoItems = viewModel.balanceCredit?.balanceCryptoAccount?.items
            val cryptoMovements = viewModel.uiState.cryptoCurrencyMovements.collectAsLazyPagingItems()
            // Crypto data counts as present when the account lists any item or the paged movements
            // have at least one loaded item; itemCount only reflects what has been loaded so far.
            val hasCryptoData = !cryptoItems.isNullOrEmpty() || cryptoMovements.itemCount > 0

            // With no page list, every pager page composes nothing.
            if(!viewModel.uiState.productPageList.isNullOrEmpty()) {
                // getOrNull keeps a page index past the list end from throwing; unknown product
                // values render nothing.
                when (viewModel.uiState.productPageList?.getOrNull(page)?.product) {
                    ProductType.Credit.value -> CreditContent(viewModel)
                    // A missing Smart index falls back to the first Smart product.
                    ProductType.Smart.value -> SmartContent(
                        viewModel,
                        viewModel.uiState.productPageList?.getOrNull(page)?.productSmartIndex
                            ?: 0
                    )
                    ProductType.Crypto.value -> CryptoContent(
                        viewModel.uiState.userStatus,
                        viewModel.balanceCredit?.balanceCryptoAccount,
                        sharedViewModel.uiState.cryptoHistoricalBalance,
                        hasCryptoData,
                        viewModel.uiState.isExpanded
                    ) {
                        // The second element of smartContent must hold a String, or this cast
                        // throws when the callback runs.
                        val smartContent =
                            viewModel.uiState.smartContent.second as String

                        viewModel.onUIEvent(
                            UIEvent.OnNavigateToSmartOriginationFlow(
                                smartContent,
                                true
                            ) {
                                // A missing link is passed on as an empty string, never null.
                                val link =
                                    viewModel.uiState.userStatus?.infoBankAccount?.wording?.link
                                        ?: ""

                                context.openWhatsAppDeepLink(link)
                            }
                        )

                    }
                }
            }
        }


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CustomDotsIndicator(
                count = totalPages,
                dotStatePagerIndex = state.currentPage,
                selectedColor = whiteTransparency90,
                unSelectedColor = whiteTransparency30,
                dotSize = 8.dp
            )
        }
    }
}
