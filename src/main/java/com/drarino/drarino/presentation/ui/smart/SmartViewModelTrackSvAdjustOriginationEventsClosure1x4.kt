package com.drarino.drarino.presentation.ui.smart

// Clears the "first time beneficiary" flag once the Adjust event has been tracked.
internal class SmartViewModelTrackSvAdjustOriginationEventsClosure1x4(
    private val viewModel: SmartViewModel
) : suspend () -> Unit {
    /**
     * Suspends until the preference write finishes, so any code awaiting this block sees the
     * beneficiary flag already cleared.
     */
    override suspend fun invoke() {
        viewModel.dataStorePreferences.setAdjustSmartFirstTimeBeneficiary(false)
    }
}
