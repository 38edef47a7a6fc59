/*
 * Runs the bank-list and account-type query as a suspend block that takes a CoroutineScope. It
 * first checks the stored auth token and sends the user to the sign-in screen when the token is
 * empty. If checkConnection is set, it then requires network access. Finally it collects the use
 * case's flow for idBrand and user with a Closure1x1 collector, which receives the loading and
 * failure callbacks.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeInlinedExecuteUseCaseDefaultClosure(
  private val model: BaseViewModel,
  private val checkConnection: Boolean,
  private val viewModel: CreditCrosselingBankViewModel,
  private val idBrand: Int,
  private val user: String,
  private val onLoadingValueChange: (Boolean) -> Unit,
  private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // An empty stored token sends the user back to sign in
    if (model.shouldObserveToken &&
      model.preferences.authToken.first().isEmpty()
    ) {
      // The navigation call runs on the Main dispatcher, whichever dispatcher invoke was started
      // on.
      withContext(Dispatchers.Main) {
        model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
      }
      // Returning here means the query is never started once the user has been sent to sign in.
      return
    }
    // When checkConnection is false, the query runs without any network check; otherwise both
    // branches collect the same way.
    if (!checkConnection) {
      // collectLatest cancels the handling of an earlier emission when a newer value arrives.
      viewModel.queryBankList365TypeAndAccountTypeUseCase(idBrand, user)
        .collectLatest(
          CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeClosure1x1(
            viewModel,
            onLoadingValueChange,
            onFailureWithDialog,
          ),
        )
    } else {
      // With no network access the block ends silently, and no loading or failure callback fires.
      if (!model.connectivity.hasNetworkAccess()) {
        return
      }
      viewModel.queryBankList365TypeAndAccountTypeUseCase(idBrand, user)
        .collectLatest(
          CreditCrosselingBankViewModelOnCallQueryBankList365TypeAndAccountTypeClosure1x1(
            viewModel,
            onLoadingValueChange,
            onFailureWithDialog,
          ),
        )
    }
  }
}
