/*
 * When invoked, suspends while calling setAdjustSmartFirstTimeIncomeInformation(false) on the
 * given view model's dataStorePreferences.
 */
package com.drarino.drarino.presentation.ui.smart

class SmartViewModelTrackCrAdjustOriginationEventsClosure1x2(
    private val model: SmartViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.dataStorePreferences.setAdjustSmartFirstTimeIncomeInformation(false)
    }
}
