/*
 * Shows the name, description, address, address details and schedule of the payment point whose
 * name equals the point_name route argument, using its own PaymentPointsViewModel. On entry it
 * sets the brand id from the preferences and starts loading all points, and each redraw looks the
 * point up again by name.
 */
package com.drarino.drarino.presentation.ui.credit.payment.location

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.points.PaymentPointsViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.flow.first

/** One payment point's location details: the point the route names. */
@Composable
fun PaymentLocationDetailsScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    viewModel: PaymentPointsViewModel = hiltViewModel(),
) {
    // Null until the points arrive or when no name matches; if several points share the name, the
    // first wins.
    val point = viewModel.uiState.paymentPoints.firstOrNull { it.name == viewModel.pointName }
    LaunchedEffect(Unit) {
        // Set before onGetPaymentPoints starts; a stored value that does not parse leaves it null.
        viewModel.idBrand = viewModel.preferences.idBrand.first().toIntOrNull()
        viewModel.onGetPaymentPoints()
    }
    PaymentScreenFrame(
        title = R.string.payment_location_title,
        onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.PaymentPointsScreen.route)) },
        isLoading = viewModel.uiState.isLoading,
    ) {
        // Nothing is drawn until a point matches; missing fields show as empty texts.
        point?.let {
            Text(text = it.name.orEmpty())
            Text(text = it.description.orEmpty())
            Text(text = it.address.orEmpty())
            Text(text = it.addressDescription.orEmpty())
            Text(text = it.schedule.orEmpty())
        }
    }
}
