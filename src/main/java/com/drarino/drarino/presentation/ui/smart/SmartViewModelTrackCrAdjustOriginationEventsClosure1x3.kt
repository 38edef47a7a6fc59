/*
 * When invoked, suspends while calling setAdjustSmartFirstTimePep(false) on the view model's
 * dataStorePreferences.
 */
package com.drarino.drarino.presentation.ui.smart

class SmartViewModelTrackCrAdjustOriginationEventsClosure1x3(
    private val model: SmartViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.dataStorePreferences.setAdjustSmartFirstTimePep(false)
    }
}
