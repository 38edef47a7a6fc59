/*
 * When invoked, suspends while calling setAdjustSmartFirstTimeHome(false) on the view model's
 * dataStorePreferences.
 */
package com.drarino.drarino.presentation.ui.smart

class SmartViewModelTrackSvAdjustOriginationEventsClosure1x2(
    private val model: SmartViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.dataStorePreferences.setAdjustSmartFirstTimeHome(false)
    }
}
