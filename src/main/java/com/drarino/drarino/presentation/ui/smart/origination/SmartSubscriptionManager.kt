/*
 * Keeps one subscription job in its own IO scope and forwards the job's results to a single
 * listener on the main thread. idSubscriptionSubscribe sets the listener, and
 * startSmartSubscription replaces any running collection. stopSmartSubscription cancels the job
 * and drops the listener. The listener is read at each event, so one set after the start still
 * receives later events.
 */
package com.drarino.drarino.presentation.ui.smart.origination

import com.drarino.domain.model.accountsmart.AccountSmartContractResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.domain.repository.SmartAccountRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Listens to the smart account contract's events (a subscription) for one request and hands each
 * event, on the main thread, to the listener subscribed last.
 */
class SmartSubscriptionManager @Inject constructor(
    private val smartAccountRepository: SmartAccountRepository,
) {

    interface SubscriptionEventListener {
        fun onCapturedEvent(smartContractEvent: AccountSmartContractResult)
        fun onSubscriptionFailToConnect(httpError: HttpError)
    }

    /**
     * SupervisorJob keeps the scope usable after a collection fails, so later starts can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var listener: SubscriptionEventListener? = null
    private var job: Job? = null

    fun idSubscriptionSubscribe(listener: SubscriptionEventListener) {
        this.listener = listener
    }

    /** Starts listening to the events of [idRequestSys]; a running subscription is stopped first. */
    fun startSmartSubscription(idRequestSys: Long, idBrand: Int) {
        // The previous collection is cancelled before its reference is replaced.
        job?.cancel()
        job = scope.launch {
            // Only a Success with non-null data and a Failure reach the listener; a Success with
            // null data and any other result kind are ignored.
            smartAccountRepository.subscriptionAccountContractEvent(idBrand, idRequestSys).collect { result ->
                when (result) {
                    is DrarinoResult.Success -> result.data?.let { event ->
                        withContext(Dispatchers.Main) { listener?.onCapturedEvent(event) }
                    }
                    is DrarinoResult.Failure -> withContext(Dispatchers.Main) {
                        listener?.onSubscriptionFailToConnect(result.httpError)
                    }
                    else -> Unit
                }
            }
        }
    }

    fun stopSmartSubscription() {
        job?.cancel()
        job = null
        // With the listener cleared, an event still in flight is dropped instead of being
        // delivered.
        listener = null
    }
}
