/*
 * Runs the automatic-debit lookup for the home screen as a suspend block that takes a
 * CoroutineScope. When shouldObserveToken is set, it reads the current auth token. If there is no
 * token, it hands off to a main-thread block and stops. It also stops when a connection check is
 * requested and the network is unavailable. Otherwise the brand id picks one of two use cases, and
 * the view model's matching handler collects the resulting flow.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.data.util.catalog.Brand
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeViewModelOnCallGetClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(
  private val baseViewModel: BaseViewModel,
  private val checkConnection: Boolean,
  private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    baseViewModel.apply {
      if (shouldObserveToken) {
        // first() waits for a single emission and then stops collecting, so this reads the token
        // once rather than observing later changes.
        val token = preferences.authToken.first()
        // No auth token yet: handle it on the main thread and skip the use cases
        if (token.isEmpty()) {
          withContext(
            Dispatchers.Main,
            HomeViewModelOnCallGetClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
          )
          return
        }
      }

      // Returning here means neither use-case flow is collected, so no handler updates the view
      // model.
      if (checkConnection && !connectivity.hasNetworkAccess()) return
      // A brand id that isn't a number, such as "x", becomes 0. It then takes the card branch,
      // unless Brand.CostaRica.id is itself 0.
      val idBrand = viewModel.uiState.idBrand.toIntOrNull() ?: 0
      if (idBrand == Brand.CostaRica.id) {
        // If user or credit info is missing, the client and loan ids are sent as 0.
        viewModel.getClientAutomaticDebitUseCase.invoke(
          viewModel.uiState.email,
          idBrand,
          viewModel.uiState.validateUserStatus?.infoUser?.idClient ?: 0,
          viewModel.uiState.validateUserStatus?.infoCredit?.idLoanClient ?: 0
        ).collectLatest(HomeViewModelOnCallGetClientAutomaticDebitUseCaseClosure1x1(viewModel))
      } else {
        // The card use case also needs the identification, and it takes the ids as Long. Each Int
        // is widened, and a null falls back to 0L.
        viewModel.getCardAutomaticDebitUseCase.invoke(
          viewModel.uiState.email,
          viewModel.uiState.identification,
          idBrand,
          viewModel.uiState.validateUserStatus?.infoUser?.idClient?.toLong() ?: 0L,
          viewModel.uiState.validateUserStatus?.infoCredit?.idLoanClient?.toLong() ?: 0L
        ).collectLatest(HomeViewModelOnCallGetClientAutomaticDebitUseCaseClosure1x2(viewModel))
      }
    }
  }
}
