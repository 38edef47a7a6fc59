/*
 * Runs the account-status mutation for the Ixsafen step as a suspend block, using the same token
 * guard and optional connectivity guard as the check-process call. All arguments come from model
 * fields, with flow and status fixed as literals. On each Success emission it stores the
 * signing-document URL in model.evicertiaUrl on Main. It then navigates only when
 * navigateToEvicertia is set. Any non-Success result is ignored.
 */
package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Runs the account-status mutation for the Ixsafen step, first checking the stored auth token and,
 * when asked, network access.
 */
class SmartIxsafenViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
  private val viewModel: BaseViewModel,
  private val checkConnection: Boolean,
  private val model: SmartIxsafenViewModel,
  private val navigateToEvicertia: Boolean
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (viewModel.shouldObserveToken) {
      if (viewModel.preferences.authToken.first().isEmpty()) {
        // The empty-token case is handled by the 1x1 block, which gets viewModel and runs on the
        // Main dispatcher.
        withContext(
          Dispatchers.Main,
          SmartIxsafenViewModelOnCallMutationAccountStatusUseCaseInlinedExecuteUseCaseDefaultClosure1x1(viewModel)
        )
        // Returning here means no account-status mutation is sent without a token.
        return
      }
    }
    if (!checkConnection) {
      // Missing values get defaults: with idBrand and globalId both null, the call sends
      // Brand.CostaRica.id as idBrand and 0L as idRequest.
      model.mutationAccountStatusUseCase.invoke(
        user = model.user,
        idBrand = model.idBrand ?: Brand.CostaRica.id,
        identification = model.identification,
        flow = "PG",
        status = "S",
        idRequestSysde = model.idRequestSysde,
        idRequest = model.globalId ?: 0L
      )
        .collectLatest { result ->
          if (result is DrarinoResult.Success) {
            // Model state and navigation are changed on the Main dispatcher.
            withContext(Dispatchers.Main) {
              (result.data?.urlFirmDocument ?: "url").apply {
                // If data or urlFirmDocument is null, the literal "url" is what gets stored.
                model.evicertiaUrl = this
                // The URL is assigned before navigateToCorrectScreen is called, so the new value
                // is already set when navigation starts.
                if (navigateToEvicertia) model.navigateToCorrectScreen()
              }
            }
          }
        }
      // This return keeps the network-checked branch below from running a second mutation.
      return
    }
    // With checkConnection true and no network, nothing is sent and evicertiaUrl stays unchanged.
    if (viewModel.connectivity.hasNetworkAccess()) {
      model.mutationAccountStatusUseCase.invoke(
        user = model.user,
        idBrand = model.idBrand ?: Brand.CostaRica.id,
        identification = model.identification,
        flow = "PG",
        status = "S",
        idRequestSysde = model.idRequestSysde,
        idRequest = model.globalId ?: 0L
      )
        .collectLatest { result ->
          if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
              (result.data?.urlFirmDocument ?: "url").apply {
                model.evicertiaUrl = this
                if (navigateToEvicertia) model.navigateToCorrectScreen()
              }
            }
          }
        }
    }
  }
}
