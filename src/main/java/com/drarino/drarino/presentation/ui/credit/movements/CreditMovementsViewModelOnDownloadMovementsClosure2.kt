/*
 * Builds a one-time work request for DownloadCreditMovementsWorker and hands it to the screen as a
 * base event instead of enqueueing it here. The request carries myData as its input and may start
 * only on a connected network. WorkManagerHelper is set up with the view model's preferences and
 * statement use case before the event is emitted.
 */
package com.drarino.drarino.presentation.ui.credit.movements

import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.drarino.drarino.presentation.ui.credit.movements.workmanager.DownloadCreditMovementsWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CreditMovementsViewModelOnDownloadMovementsClosure2(
    private val myData: Data,
    private val viewModel: CreditMovementsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val myWork = OneTimeWorkRequest.Builder(DownloadCreditMovementsWorker::class.java)
            .setConstraints(constraints)
            .setInputData(myData)
            .build()

        // This runs before the event is launched, so the helper has its preferences and use case
        // before anyone receives the request.
        WorkManagerHelper.initDownloadPDFWorker(
            prefs = viewModel.preferences,
            queryAccountStatementUseCase = viewModel.queryAccountStatementUseCase
        )

        // The emission is launched in viewModelScope rather than the given scope. It therefore
        // follows the view model's lifetime, and invoke returns without waiting for it.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.emitBaseEvent(
                CreditMovementsViewModel.BaseEvent.OnStartDownloadCreditMovementsWorker(
                    myWork
                )
            )
        }
    }
}
