/*
 * When invoked, suspends while calling setAdjustSmartFirstTimePersonal(false) on the view model's
 * dataStorePreferences.
 */
package com.drarino.drarino.presentation.ui.smart

class SmartViewModelTrackSvAdjustOriginationEventsClosure1x1(
    private val model: SmartViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.dataStorePreferences.setAdjustSmartFirstTimePersonal(false)
    }
}
