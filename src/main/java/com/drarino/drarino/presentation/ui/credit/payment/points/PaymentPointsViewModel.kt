package com.drarino.drarino.presentation.ui.credit.payment.points

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.credit.QueryGetPaymentPointsUseCase
import com.drarino.domain.model.credit.PaymentPoint
import com.drarino.shared.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The places where a credit can be paid: the list, a search over name and address, and the point
 * whose location details are shown.
 */
@HiltViewModel
class PaymentPointsViewModel @Inject constructor(
    val queryGetPaymentPointsUseCase: QueryGetPaymentPointsUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /** The point whose location details are shown, by name, when the route names one. */
    val pointName: String? = savedStateHandle["point_name"]

    /**
     * filteredPoints is what the list shows; paymentPoints is the whole list the search filters.
     */
    data class UIState(
        val paymentPoints: List<PaymentPoint> = emptyList(),
        val filteredPoints: List<PaymentPoint> = emptyList(),
        val searchText: String = "",
        val selectedPoint: PaymentPoint? = null,
        val isLoading: Boolean = false,
    )

    var uiState by mutableStateOf(UIState())

    /**
     * Null until set, or when the stored brand is not a number.
     */
    var idBrand: Int? = null

    fun onLoadingValueChange(isLoading: Boolean) {
        uiState = uiState.copy(isLoading = isLoading)
    }

    fun onGetPaymentPoints() {
        // The loading runs on the IO dispatcher inside
        // PaymentPointsViewModelOnGetPaymentPointsInlinedExecuteUseCaseDefaultClosure.
        viewModelScope.launch(Dispatchers.IO) {
            PaymentPointsViewModelOnGetPaymentPointsInlinedExecuteUseCaseDefaultClosure(
                this@PaymentPointsViewModel, true, this@PaymentPointsViewModel
            ).invoke(this)
        }
    }

    /** Keeps the points whose name or address holds [text], ignoring case; blank shows them all. */
    fun onSearchTextChange(text: String) {
        // The text is trimmed before matching, so surrounding spaces do not hide points.
        val filtered = if (text.isBlank()) uiState.paymentPoints else uiState.paymentPoints.filter {
            it.name.orEmpty().contains(text.trim(), ignoreCase = true) ||
                it.address.orEmpty().contains(text.trim(), ignoreCase = true)
        }
        uiState = uiState.copy(searchText = text, filteredPoints = filtered)
    }

    fun onPointSelected(point: PaymentPoint?) {
        uiState = uiState.copy(selectedPoint = point)
    }
}
