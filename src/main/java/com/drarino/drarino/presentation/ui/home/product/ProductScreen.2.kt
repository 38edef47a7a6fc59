package com.drarino.drarino.presentation.ui.home.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.home.product.credit.CreditHeaderExpanded
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoHeaderExpanded
import com.drarino.drarino.presentation.ui.home.product.smart.SmartHeaderExpanded
import com.drarino.drarino.presentation.util.catalog.ProductType
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography

// Product header: the tips and offer block stacked above the screen title.
@Composable
fun ProductHeader(
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TipsAndOffer(
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            viewModel = viewModel,
            sharedViewModel = sharedViewModel
        )
        Text(
            text = stringResource(viewModel.productScreenTitle),
            style = typography.body1.copy(fontWeight = FontWeight.SemiBold),
            color = DrarinoTheme.colors.labelText,
            modifier = Modifier
                .padding(
                    start = 16.dp, top = 24.dp, end = 16.dp
                )
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

// Expanded header: shows the product-specific panel for the currently expanded page.
@Composable
fun ProductHeaderExpanded(state: PagerState, viewModel: ProductViewModel, backPressed: () -> Unit) {
    // A null or empty page list draws no pager at all.
    viewModel.uiState.expandedProductPageList?.let { pages ->
        if (pages.isNotEmpty()) {
            HorizontalPager(
                state = state
            ) {
                // The index comes from uiState.expandedPage rather than the pager's page, so every
                // pager page shows the panel for that one stored index. An index at or past the
                // list size falls back to 0: with two pages and expandedPage 3, the first entry is
                // shown.
                val currentPage = if (!viewModel.uiState.expandedProductPageList.isNullOrEmpty() &&
                    viewModel.uiState.expandedPage < (viewModel.uiState.expandedProductPageList?.size ?: 0)
                ) {
                    viewModel.uiState.expandedPage
                } else {
                    0 // Fall back to the first page if the index is out of bounds or the page list is empty
                }
                // There is no else branch, so a product value other than Credit, Smart or Crypto
                // leaves that page empty.
                when (viewModel.uiState.expandedProductPageList?.get(currentPage)?.product) {
                    ProductType.Credit.value -> {
                        // Each panel's back action calls backPressed.
                        CreditHeaderExpanded { backPressed() }
                    }

                    ProductType.Smart.value -> {
                        SmartHeaderExpanded { backPressed() }
                    }

                    ProductType.Crypto.value -> {
                        CryptoHeaderExpanded { backPressed() }
                    }
                }
            }
        }
    }
}
