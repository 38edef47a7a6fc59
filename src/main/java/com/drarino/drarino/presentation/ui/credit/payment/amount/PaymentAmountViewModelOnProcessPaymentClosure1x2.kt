/*
 * Turns each payment-processing result into updates on the payment amount view model, running
 * every update on the main dispatcher. A success stores the reference number and then either
 * starts automatic-debit activation or hides the bottom sheet, stops loading and goes to the
 * voucher. Message and failure results hide the sheet, stop loading and raise an error on the UI
 * state, while loading only turns the loading flag on.
 */
package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.domain.model.credit.ProcessPaymentList
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Can be passed wherever a suspend function of the result is expected; every branch changes the
 * wrapped view model's state.
 */
internal class PaymentAmountViewModelOnProcessPaymentClosure1x2(
    private val viewModel: PaymentAmountViewModel
) : suspend (DrarinoResult<ProcessPaymentList>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<ProcessPaymentList>) {
        with(viewModel) {
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    with(result.data) {
                        // The data may be null, in which case the reference number is set to null.
                        referenceNumber = this?.sinpeReferenceNumber
                        // Continue to active automatic debit if it's required
                        if (uiState.isAutomaticProgrammedPaymentChecked) {
                            // This branch neither hides the sheet nor turns loading off.
                            onCallMutationActivateClientAutomaticDebitUseCase()
                        } else {
                            onUIEvent(PaymentAmountViewModel.UIEvent.OnHidePaymentBottomSheet)
                            onLoadingValueChange(false)
                            onUIEvent(PaymentAmountViewModel.UIEvent.OnNavigateToVoucher)
                        }
                    }
                }
            }
            if (result is DrarinoResult.Message) {
                withContext(Dispatchers.Main) {
                    val error = result.message
                    onUIEvent(PaymentAmountViewModel.UIEvent.OnHidePaymentBottomSheet)
                    onLoadingValueChange(false)
                    // A missing message or detail becomes an empty string.
                    uiState = uiState.copy(
                        showError = true,
                        errorMessage = error?.message ?: "",
                        errorDetails = error?.detail ?: ""
                    )
                }
            }
            // A failure with error code 403 matches no branch, so loading and the UI state are
            // left unchanged.
            if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    val error = result.httpError
                    onLoadingValueChange(false)
                    onUIEvent(PaymentAmountViewModel.UIEvent.OnHidePaymentBottomSheet)
                    // Unlike the Message branch, errorDetails is not set, so copy keeps its
                    // previous value.
                    uiState = uiState.copy(
                        showError = true,
                        errorMessage = error.error ?: ""
                    )
                }
            }
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    onLoadingValueChange(true)
                }
            }
        }
    }
}
