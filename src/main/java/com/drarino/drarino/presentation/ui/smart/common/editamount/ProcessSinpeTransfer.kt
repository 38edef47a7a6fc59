/*
 * Runs one SINPE transfer request as a suspend block that receives a CoroutineScope. It first
 * checks the auth token and, when asked to, network access. It then builds the request from the
 * view model's amount state and the origin and destination fields captured at construction. The
 * use case returns a flow whose emissions go to collectLatest with a closure built from the view
 * model, so a newer emission cancels handling of the one before it. Either early return means the
 * use case is never invoked.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.util.catalog.SmartSinpeTransferType
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: BaseSmartEditAmountViewModel,
    private val productDescription: String?,
    private val originIdentification: String,
    private val originAccountNumber: String,
    private val originCustomerName: String,
    private val originCurrency: String,
    private val destinationAccountNumber: String,
    private val destinationIdentification: String,
    private val destinationCustomerName: String,
    private val destinationCurrency: String,
    private val transferType: SmartSinpeTransferType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // With shouldObserveToken set, an empty stored auth token stops the transfer; first()
            // suspends until the preferences flow emits once.
            if (baseViewModel.preferences.authToken.first().isEmpty()) {
                // The closure built from baseViewModel runs on the Main dispatcher, and then the
                // method returns without sending anything.
                withContext(
                    Dispatchers.Main,
                    BaseSmartEditAmountViewModelOnCallProcessSinpeTransferInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }

        // Without network access the transfer is skipped when the connection has to be checked
        if (checkConnection) {
            if (!baseViewModel.connectivity.hasNetworkAccess()) return
        }

        val amount = viewModel.amountUIState.currentAmountValueString?.toDoubleOrNull() ?: 0.0
        // Only a rate of exactly zero is replaced by 1.0; any other value, negative included, is
        // passed as it is.
        val rate = viewModel.amountUIState.exchangeRate.takeIf { it != 0.0 } ?: 1.0

        // A pkUser that is not an integer is sent as 0. The description is productDescription if
        // present, else the motive, else a fixed default text when the motive is empty.
        viewModel.processSinpeTransferUseCase
            .invoke(
                viewModel.pkUser.toIntOrNull() ?: 0,
                viewModel.identification,
                originIdentification,
                originAccountNumber,
                originCustomerName,
                originCurrency,
                destinationAccountNumber,
                destinationIdentification,
                destinationCustomerName,
                destinationCurrency,
                productDescription
                    ?: viewModel.amountUIState.motive.ifEmpty { "Depósito cuenta Smart" },
                transferType,
                amount,
                rate,
                viewModel.idBrand,
                viewModel.userName
            )
            .collectLatest(BaseSmartEditAmountViewModelOnCallProcessSinpeTransferClosure1x2(viewModel))
    }
}
