/*
 * Adapts the view model to the subscription manager's event listener interface, handing each
 * captured smart-contract event to the view model's subscription step handling; a failed
 * connection triggers no action here.
 */
package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.domain.model.accountsmart.AccountSmartContractResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.presentation.ui.smart.origination.SmartSubscriptionManager

class SmartIxsafenViewModelGetSmartSubscriptionListenerClosure internal constructor(
    private val viewModel: SmartIxsafenViewModel
) : SmartSubscriptionManager.SubscriptionEventListener {
    override fun onCapturedEvent(smartContractEvent: AccountSmartContractResult) {
        viewModel.handleSubscriptionsSteps(smartContractEvent)
    }

    override fun onSubscriptionFailToConnect(httpError: HttpError) {
    }
}
