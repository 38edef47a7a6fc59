/*
 * Sends the first-activation analytics event only while a stored flag is true. It reads the flag
 * from dataStorePreferences, registers the event with the user's email, brand and identification
 * serialized to JSON, and then clears the flag.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import com.drarino.domain.model.metrics.BaseEventDataDto
import com.drarino.drarino.presentation.util.toJson
import com.drarino.shared.util.catalog.AdjustEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class VisaTokenizationWaitingViewModelLinkWalletWithThisDeviceClosure1x1x1x1(
    private val viewModel: VisaTokenizationWaitingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if(viewModel.dataStorePreferences.isAdjustFirstActivatedMMVisaEventRegister().first()) {
            viewModel.registerAdjustEvent(
                eventType = AdjustEventType.MM_VISA_CTA_FIRST_MM_VISA_ACTIVATED_5040,
                eventData = BaseEventDataDto(
                    email = viewModel.email,
                    idBrand = viewModel.idBrand,
                    identification = viewModel.identification
                ).toJson()
            )

            // Once the flag is cleared, later runs read false and skip the event. If
            // registerAdjustEvent throws, this line is never reached and the flag stays true.
            viewModel.dataStorePreferences.isAdjustFirstActivatedMMVisaEventRegister(false)
        }
    }
}
