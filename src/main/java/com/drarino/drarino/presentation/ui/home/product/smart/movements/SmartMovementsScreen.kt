/*
 * Shows the smart account's paged movements between a top bar and a back-home button. The view
 * model builds the paging flow once the screen first enters composition. The list collects
 * whatever flow uiState holds and switches to the new one when it is replaced. The refresh load
 * state decides whether a spinner, an error text or the empty text shows above the list.
 */
package com.drarino.drarino.presentation.ui.home.product.smart.movements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.drarino.domain.model.accountsmart.SmartMovement
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.currencySymbol
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlin.math.abs

/**
 * The smart account's movements, loaded page by page as the list scrolls: date, description and
 * amount with its sign and currency; a text when the account has none, the failure's message when
 * they can't be loaded.
 */
@Composable
fun SmartMovementsScreen(
    popBackStack: (NavEvent.PopBackStack) -> Unit,
    viewModel: SmartMovementsViewModel = hiltViewModel(),
) {
    // Runs once when the screen enters composition, not on every recomposition; each call to
    // onGetMovements replaces the flow in uiState.
    LaunchedEffect(Unit) { viewModel.onGetMovements() }
    val movements = viewModel.uiState.movements.collectAsLazyPagingItems()
    // Both the top bar's back action and the bottom button pop back to the home screen's route.
    val backHome = { popBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = backHome, onClickIconHandler = {})
        Text(text = stringResource(R.string.smart_movements_title))
        // Covers the three refresh states; the empty text shows only after a finished load that
        // produced no items.
        when (val refresh = movements.loadState.refresh) {
            is LoadState.Loading -> CircularProgressIndicator()
            is LoadState.Error -> Text(text = refresh.error.message.orEmpty())
            is LoadState.NotLoading -> if (movements.itemCount == 0) Text(text = stringResource(R.string.smart_movements_empty))
        }
        // weight(1f) gives the list only the space left over, so the back-home button stays
        // visible at the bottom.
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(movements.itemCount) { index ->
                movements[index]?.let { movement ->
                    Text(text = stringResource(R.string.product_movement, movement.date.orEmpty(), movement.description.orEmpty(), movement.amountText()))
                }
            }
        }
        CustomButton(text = stringResource(R.string.smart_back_home), onClick = backHome)
    }
}

/** The amount with its sign before the currency's symbol, e.g. "-₡23500.0". */
private fun SmartMovement.amountText(): String {
    // A missing amount counts as 0.0, and zero is signed "+", so null gives "+", the symbol, then
    // 0.0.
    val value = amount ?: 0.0
    // The sign comes from the value and abs drops the minus, so -23500.0 becomes "-", the symbol,
    // then 23500.0.
    return (if (value < 0) "-" else "+") + currency.orEmpty().currencySymbol + abs(value)
}
