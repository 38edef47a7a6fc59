/*
 * Runs a balance query for the wallet home screen as a suspend function over a CoroutineScope, and
 * writes the result into the HomeWalletViewModel's UI state. It first checks the stored auth token
 * when the base model asks for that, then checks network access if requested, then collects the
 * flow returned by queryBalanceUseCase. Every UI change happens on Dispatchers.Main.
 */
package com.drarino.drarino.presentation.ui.crypto.wallet

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HomeWalletViewModelCallQueryBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
  private val model: BaseViewModel,
  private val checkConnection: Boolean,
  private val viewModel: HomeWalletViewModel,
  private val user: String,
  private val identification: String,
  private val idBrand: Int,
  private val idClient: Int,
  private val idLoanClient: Int,
  private val creditStatus: Int,
  private val accountStatus: Int,
  private val cryptoStatus: Int,
  private val cardStatus: Int
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The token lookup runs only when the base model asks for it; otherwise the query goes ahead
    // without one.
    if (model.shouldObserveToken) {
      val token = model.preferences.authToken.first()
      // No stored token: send the user back to sign-in
      if (token.isEmpty()) {
        withContext(Dispatchers.Main) {
          model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
        }
        return
      }
    }
    // If checkConnection is set and there is no network, it returns silently, with no loading
    // state and no error.
    if (checkConnection && !model.connectivity.hasNetworkAccess()) {
      return
    }

    val result = viewModel.queryBalanceUseCase.invoke(
      user,
      identification,
      idBrand,
      idClient,
      idLoanClient,
      creditStatus,
      accountStatus,
      cryptoStatus,
      cardStatus
    )

    // collectLatest cancels the handling of an earlier emission when a newer one arrives.
    result.collectLatest {
      if (it is DrarinoResult.Success) {
        withContext(Dispatchers.Main) {
          // A success with null data leaves uiState unchanged.
          it.data?.let { data ->
            viewModel.uiState = viewModel.uiState.copy(
              totalBalanceCrypto = data.balanceCryptoAccount
            )
          }
        }
      }
      if (it is DrarinoResult.Failure) {
        // 403 failures are not reported here
        when (it.httpError.errorCode) {
          403 -> {}
          else -> {
            withContext(Dispatchers.Main) {
              when (it.httpError.errorCode) {
                // A maintenance status navigates away instead of reporting the error through
                // onFailure.
                CryptoProcessErrorCodes.Maintenance.status -> {
                  viewModel.navigateToMaintenance()
                }
                else -> {
                  viewModel.onFailure(it.httpError)
                }
              }
            }
          }
        }
      }
      if (it is DrarinoResult.Loading) {
        withContext(Dispatchers.Main) {
          // copy keeps every other field, so a Loading emission changes only isLoading.
          viewModel.uiState = viewModel.uiState.copy(
            isLoading = true
          )
        }
      }
    }
  }
}
