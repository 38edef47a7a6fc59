/*
 * Runs as a suspend block on a coroutine scope to decide whether the sign-in screen moves on to
 * OTP verification. It may first read the stored auth token and stop early when it is empty.
 * Otherwise, depending on checkConnection and network access, it collects results of the
 * user-exists query for the current email and device id. Success and Message results switch the
 * locale to the returned brand, or the default one, and set navigateToVerifyOtpScreen; Failure
 * sets the flag unless the error code is 403. Every uiState write happens on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignInViewModelOnNavigateToOTPScreenInlinedExecuteUseCaseDefaultClosure(
  private val base: BaseViewModel,
  private val checkConnection: Boolean,
  private val viewModel: SignInViewModel,
  private val context: Context,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The token check only runs when the base asks for it; otherwise control goes straight to the
    // query paths.
    if (base.shouldObserveToken) {
      val authToken = base.preferences.authToken.first()
      if (authToken.isEmpty()) {
        // An empty token hands off to the main-thread block built from base and returns, so no
        // query is made.
        withContext(Dispatchers.Main, SignInViewModelOnNavigateToOTPScreenInlinedExecuteUseCaseDefaultClosure1x1(base))
        return
      }
    }

    // With checkConnection false the query runs without a connectivity check; with it true, the
    // query runs only when network access is reported, and otherwise nothing changes.
    if (!checkConnection) {
      // collectLatest cancels a still-running handler when a newer result is emitted, so only the
      // latest result's UI update is sure to complete.
      viewModel.queryValidateUserExistsUseCase(email = viewModel.uiState.userEmail, key = viewModel.dataStorePreferences.deviceId.first()).collectLatest { result ->
        if (result is DrarinoResult.Success) {
          withContext(Dispatchers.Main) {
            // A null payload falls back to the default brand id, so the locale is still set before
            // navigating.
            val brandId = result.data?.idBrand ?: Brand.Default.id
            viewModel.updateLocale(context = context, brandId = brandId)
            viewModel.uiState = viewModel.uiState.copy(
              navigateToVerifyOtpScreen = true,
            )
          }
        }

        if (result is DrarinoResult.Message) {
          withContext(Dispatchers.Main) {
            val brandId = result.message?.idBrand ?: Brand.Default.id
            viewModel.updateLocale(context = context, brandId = brandId)
            viewModel.uiState = viewModel.uiState.copy(
              navigateToVerifyOtpScreen = true,
            )
          }
        }

        if (result is DrarinoResult.Failure) {
          // A 403 leaves uiState untouched and the user stays on sign-in; any other error code
          // still navigates to OTP.
          if (result.httpError.errorCode != 403) {
            withContext(Dispatchers.Main) {
              viewModel.uiState = viewModel.uiState.copy(
                navigateToVerifyOtpScreen = true,
              )
            }
          }
        }
      }
    } else if (base.connectivity.hasNetworkAccess()) {
      // Same handling as the branch above, reached only after the network check passes.
      viewModel.queryValidateUserExistsUseCase(email = viewModel.uiState.userEmail, key = viewModel.dataStorePreferences.deviceId.first()).collectLatest { result ->
        if (result is DrarinoResult.Success) {
          withContext(Dispatchers.Main) {
            val brandId = result.data?.idBrand ?: Brand.Default.id
            viewModel.updateLocale(context = context, brandId = brandId)
            viewModel.uiState = viewModel.uiState.copy(
              navigateToVerifyOtpScreen = true,
            )
          }
        }

        if (result is DrarinoResult.Message) {
          withContext(Dispatchers.Main) {
            val brandId = result.message?.idBrand ?: Brand.Default.id
            viewModel.updateLocale(context = context, brandId = brandId)
            viewModel.uiState = viewModel.uiState.copy(
              navigateToVerifyOtpScreen = true,
            )
          }
        }

        if (result is DrarinoResult.Failure) {
          if (result.httpError.errorCode != 403) {
            withContext(Dispatchers.Main) {
              viewModel.uiState = viewModel.uiState.copy(
                navigateToVerifyOtpScreen = true,
              )
            }
          }
        }
      }
    }
  }
}
