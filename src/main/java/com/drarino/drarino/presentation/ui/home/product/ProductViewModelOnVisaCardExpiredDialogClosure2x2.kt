/*
 * Zero-argument callback that turns off the expired-card dialog preference through the view model.
 */
package com.drarino.drarino.presentation.ui.home.product

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ProductViewModelOnVisaCardExpiredDialogClosure2x2(private val viewModel: ProductViewModel) : () -> Unit {
    override fun invoke() {
        // Launching in viewModelScope ties the preference write to the view model's lifetime.
        viewModel.viewModelScope.launch {
            viewModel.dataStorePreferences.isVisaCardExpiredDialogEnabled(false)
        }
    }
}
