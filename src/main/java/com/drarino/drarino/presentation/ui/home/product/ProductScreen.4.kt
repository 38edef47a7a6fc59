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
import com.drarino.drarino.presentation.ui.home.product.credit.CreditContent
import com.drarino.drarino.presentation.ui.home.product.credit.CreditFooter
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoContent
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoFooter
import com.drarino.drarino.presentation.ui.home.product.smart.SmartContent
import com.drarino.drarino.presentation.ui.home.product.smart.SmartFooter
import com.drarino.drarino.presentation.uielement.CustomDotsIndicator
import com.drarino.drarino.presentation.util.openWhatsAppDeepLink
import com.drarino.drarino.presentation.util.catalog.ProductType
import com.drarino.shared.theme.whiteTransparency30
import com.drarino.shared.theme.whiteTransparency90

// This file holds a section of the product screen: the expanded pager with its
// page content and indicator dots, and the collapsed footer pager.

@Composable
fun ProductContentExpanded(
    modifier: Modifier,
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    // Read here because LocalContext.current can only be read during composition, and the
    // onShowModal lambda below runs later, outside it.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            state = state,
            modifier = Modifier.padding(top = 8.dp)
        ) { page ->
            val cryptoMovements = viewModel.uiState.cryptoCurrencyMovements.collectAsLazyPagingItems()
            // A null anywhere in the account chain counts as false through "== true". The flag is
            // then set only by loaded paging movements, so it can change once the first page of
            // movements arrives.
            val hasAnyPeriod = viewModel.balanceCredit?.balanceCryptoAccount?.items?.isNotEmpty() == true ||
                    cryptoMovements.itemCount > 0
            // The page index is matched against expandedProductPageList with getOrNull and the
            // when has no else branch. A null list, an out-of-range page or an unknown product
            // value leaves that page empty.
            when (viewModel.uiState.expandedProductPageList?.getOrNull(page)?.product) {
                ProductType.Credit.value -> {
                    CreditContent(viewModel)
                }

                ProductType.Smart.value -> {
                    // A missing smart index falls back to 0.
                    val smartProduct = viewModel.uiState.expandedProductPageList?.getOrNull(page)?.productSmartIndex ?: 0
                    SmartContent(viewModel, smartProduct)
                }

                ProductType.Crypto.value -> {
                    CryptoContent(
                        userStatus = viewModel.uiState.userStatus,
                        balanceCryptoAccount = viewModel.balanceCredit?.balanceCryptoAccount,
                        cryptoHistoricalBalance = sharedViewModel.uiState.cryptoHistoricalBalance,
                        hasAnyPeriod = hasAnyPeriod,
                        isProductExpanded = viewModel.uiState.isExpanded,
                        onNavigateClick = {
                            viewModel.onUIEvent(
                                ProductViewModel.UIEvent.OnNavigateToSmartOriginationFlow(
                                    smartProductId = viewModel.uiState.smartContent.second as String,
                                    isFromBtnNow = true,
                                    onShowModal = {
                                        val link =
                                            viewModel.uiState.userStatus?.infoBankAccount?.wording?.link
                                                ?: ""
                                        context.openWhatsAppDeepLink(link = link)
                                    }
                                )
                            )
                        }
                    )
                }
            }

        }
        // Dots indicators
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The dot count falls back to 1 when the list is null. The selected dot follows the
            // pager state, so the dots line up with the pages only while the pager's page count
            // equals the list size.
            CustomDotsIndicator(
                totalDots = viewModel.uiState.expandedProductPageList?.size ?: 1,
                selectedIndex = state.currentPage,
                selectedColor = whiteTransparency90,
                unSelectedColor = whiteTransparency30,
                dotSize = 8.dp
            )
        }
    }
}

/**
 * Collapsed footer pager. It picks the credit, smart or crypto footer from the product type of the
 * collapsed page entry.
 */
@Composable
fun ProductFooter(
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    HorizontalPager(state = state) { page ->
        when (viewModel.uiState.productPageList?.getOrNull(viewModel.uiState.collapsedPage)?.product) {
            ProductType.Credit.value -> {
                // Card creation reports its loading state through the shared HomeViewModel rather
                // than ProductViewModel, so the loading indicator is driven at the home level.
                CreditFooter(
                    uiState = viewModel.uiState,
                    balanceCredit = viewModel.balanceCredit,
                    configurationVersion = viewModel.configurationVersion,
                    onMakeRequestClick = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToDisbursement)
                    },
                    onRequestCardClick = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToHomeDrarinoVisa)
                    },
                    onCreateVisaCard = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnCreateDrarinoVisa(
                            onLoadingChange = { isLoading ->
                                sharedViewModel.onUIEvent(
                                    HomeViewModel.UIEvent.OnLoadingValueChanged(
                                        isLoading
                                    )
                                )
                            }
                        ))
                    }
                )
            }

            ProductType.Smart.value -> {
                SmartFooter(uiState = viewModel.uiState)
            }

            ProductType.Crypto.value -> {
                CryptoFooter(uiState = viewModel.uiState)
            }
        }
    }
}
