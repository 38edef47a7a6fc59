/*
 * Keeps one live subscription to a contract's event stream and republishes every successful result
 * as the latest value of a state flow. Starting a new subscription cancels the earlier job and
 * clears the value before launching, so readers never see an event from the previous contract;
 * stop only cancels and keeps the last value.
 */
package com.drarino.drarino.presentation.ui.credit.origination.util

import com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCase
import com.drarino.domain.model.credit.CreditContractEvent
import com.drarino.domain.model.util.DrarinoResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Listens to the events of a credit contract (its link and signature statuses) from the moment
 * the operation is saved, so the sign document process finds the latest one.
 */
class CreditSubscriptionManager @Inject constructor(
    private val subscriptionCreditContractEventUseCase: SubscriptionCreditContractEventUseCase,
) {
    /**
     * The SupervisorJob keeps one failed collection from cancelling the scope, so later
     * subscriptions can still launch in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null
    private val _lastEvent = MutableStateFlow<CreditContractEvent?>(null)

    /** The latest event of the contract listened to, null before the first. */
    val lastEvent: StateFlow<CreditContractEvent?> = _lastEvent

    /** Starts listening to the contract [idPrint], leaving any earlier contract. */
    fun startCreditSubscription(idBrand: Int, idPrint: Long) {
        job?.cancel()
        // Cleared before the new job starts, so a reader waiting for this contract's event cannot
        // pick up the earlier contract's value.
        _lastEvent.value = null
        job = scope.launch {
            // runCatching swallows a failure of the stream, and the last value then stays as it
            // was; results that are not Success are skipped.
            runCatching {
                subscriptionCreditContractEventUseCase(idPrint, idBrand).collect { result ->
                    if (result is DrarinoResult.Success) _lastEvent.value = result.data
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
