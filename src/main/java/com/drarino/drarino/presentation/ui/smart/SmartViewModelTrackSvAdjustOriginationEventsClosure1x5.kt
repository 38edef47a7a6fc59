package com.drarino.drarino.presentation.ui.smart

// Clears the "first time PEP" flag once the Adjust event has been tracked.
internal class SmartViewModelTrackSvAdjustOriginationEventsClosure1x5(
    private val viewModel: SmartViewModel
) : suspend () -> Unit {
    /**
     * Resets only the PEP flag to false; the beneficiary flag is cleared by a separate block.
     */
    override suspend fun invoke() {
        viewModel.dataStorePreferences.setAdjustSmartFirstTimePep(false)
    }
}
