@file:JvmName("ProductScreenKt")

package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.home.product.credit.CreditCtaFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.credit.CreditFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoCtaFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.smart.SmartCtaFooterExpanded
import com.drarino.drarino.presentation.ui.home.product.smart.SmartFooterExpanded
import com.drarino.drarino.presentation.util.isCTABlocked
import com.drarino.drarino.presentation.util.catalog.ProductType

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductFooterExpanded(
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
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
                // Falls back to the first smart card (0) when the entry is missing or has no
                // productSmartIndex.
                val cardIndex = viewModel.uiState.expandedProductPageList?.getOrNull(viewModel.uiState.expandedPage)?.productSmartIndex ?: 0
                SmartFooterExpanded(
                    viewModel = viewModel,
                    smartIndex = cardIndex
                )
            }
            ProductType.Crypto.value -> {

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

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductCtaFooterExpanded(
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    HorizontalPager(state = state) {
            page ->
        when (viewModel.uiState.expandedProductPageList?.get(viewModel.uiState.expandedPage)?.product) {
            ProductType.Credit.value -> {
                CreditCtaFooterExpanded(
                    viewModel = viewModel
                )
            }
            ProductType.Smart.value -> {
                SmartCtaFooterExpanded(
                    viewModel = viewModel,
                    smartIndex = viewModel.uiState.expandedPage,
                    onLoading = { loadingValue ->
                        sharedViewModel.onUIEvent(
                            HomeViewModel.UIEvent.OnLoadingValueChanged(loadingValue)
                        )
                    }
                )
            }
            ProductType.Crypto.value -> {

                val isNotEmptyState = sharedViewModel.uiState.cryptoIsNotEmptyState
                // A missing balance or crypto account is treated as in service.
                val isOutOfService = viewModel.balanceCredit?.balanceCryptoAccount?.outOfService ?: false
                // True when every smart account (or none at all) has its CTAs blocked
                val isAllCtaBlocked = viewModel.balanceCredit?.balanceAccountSmart?.all {
                    // A null account or a null accountStatus counts as not blocked, so one such
                    // entry makes the result false. A null balanceAccountSmart list also gives
                    // false, while an empty list gives true.
                    it?.accountStatus?.let { status -> isCTABlocked(status) } == true
                } == true


                CryptoCtaFooterExpanded(
                    isNotEmptyState = isNotEmptyState,
                    isOutOfService = isOutOfService,
                    isAnyCtaBlocked = isAllCtaBlocked,
                    isCryptoTransferEnabled = sharedViewModel.uiState.isCryptoTransferEnabled,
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
