/*
 * Shows the payment points under a search field. On first composition it reads the brand id from
 * the view model's preferences, stores it on the view model and only then asks for the points, so
 * the load runs with the brand set. The list drawn is the view model's filtered list, and tapping
 * a point navigates to the location details route with the point's name as its argument.
 */
package com.drarino.drarino.presentation.ui.credit.payment.points

import android.net.Uri
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomItemRow
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.flow.first

/** The payment points, searchable by name or address; a point opens its location details. */
@Composable
fun PaymentPointsScreen(
    isRestart: Boolean,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    viewModel: PaymentPointsViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState
    LaunchedEffect(Unit) {
        // A stored brand that is not a number becomes null here instead of throwing.
        viewModel.idBrand = viewModel.preferences.idBrand.first().toIntOrNull()
        viewModel.onGetPaymentPoints()
    }
    PaymentScreenFrame(
        title = R.string.payment_points_title,
        onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        isLoading = state.isLoading,
    ) {
        OutlinedTextField(
            value = state.searchText,
            onValueChange = viewModel::onSearchTextChange,
            label = { Text(stringResource(R.string.payment_points_search)) },
        )
        // The empty message waits for loading to end, so it does not show while the first query is
        // still running.
        if (!state.isLoading && state.filteredPoints.isEmpty()) Text(stringResource(R.string.payment_points_empty))
        state.filteredPoints.forEach { point ->
            CustomItemRow(title = point.name.orEmpty(), subtitle = point.address.orEmpty(), onClick = {
                onNavigate(NavEvent.Navigate("${Screen.PaymentLocationDetailsScreen.baseRoute}/${Uri.encode(point.name.orEmpty())}"))
            })
        }
    }
}
