/*
 * Turns each result of the save-credit-operation call into CreditViewModel state, writing that
 * state only on the main dispatcher. On success it stores idPrint. When isCrosseling is false it
 * then calls nextStep. Otherwise it either starts a credit subscription and schedules a follow-up
 * closure, or shows the result panel. A failure raises an alert unless its code is 403, and
 * loading sets the loading flag.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import androidx.lifecycle.viewModelScope
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.credit.SaveCreditOperation
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CreditViewModelOnCallSaveCreditOperationClosure1x1(
    private val viewModel: CreditViewModel,
    private val isCrosseling: Boolean
) : suspend (DrarinoResult<SaveCreditOperation>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveCreditOperation>) {
        with(viewModel) {
            when (result) {
                is DrarinoResult.Success -> {
                    withContext(Dispatchers.Main) {
                        // idPrint is stored before branching, because startCreditSubscription
                        // below reads the view model's field rather than the result.
                        idPrint = result.data.idPrint
                        if (isCrosseling) {
                            when {
                                // Both conditions must hold. For example, a non-ElSalvador brand
                                // with idPrint 0 falls to the else branch and only shows the
                                // result.
                                idBrand.toInt() != Brand.ElSalvador.id && result.data.idPrint != 0L -> {
                                    creditSubscriptionManager.startCreditSubscription(
                                        idBrand.toInt(), idPrint
                                    )
                                    // Neither launch blocks this handler, so invoke returns at
                                    // once and the follow-up closure runs after the 200 ms delay.
                                    viewModelScope.launch {
                                        // short pause before continuing on the main thread
                                        delay(200)
                                        viewModelScope.launch(
                                            Dispatchers.Main,
                                            block = CreditViewModelOnCallSaveCreditOperationClosure1x1x1x1x1(viewModel)
                                        )
                                    }
                                }

                                else -> {
                                    uiState = uiState.copy(isLoading = false, resultVisible = true)
                                }
                            }
                        } else {
                            nextStep()
                        }
                    }
                }

                is DrarinoResult.Failure -> {
                    // A 403 failure leaves uiState untouched, so isLoading keeps whatever value it
                    // already had.
                    if (result.httpError.errorCode != 403) {
                        withContext(Dispatchers.Main) {
                            uiState = uiState.copy(isLoading = false, alertResultVisible = true)
                        }
                    }
                }


                is DrarinoResult.Loading -> {
                    withContext(Dispatchers.Main) {
                        uiState = uiState.copy(isLoading = true)
                    }
                }
                else -> Unit
            }
        }
    }
}
