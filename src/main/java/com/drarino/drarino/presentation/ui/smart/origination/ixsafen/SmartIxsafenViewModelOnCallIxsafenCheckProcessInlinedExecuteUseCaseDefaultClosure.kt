/*
 * Runs the Ixsafen check-process call as a suspend block over a coroutine scope. It first checks
 * the stored auth token when token observation is on, then sends the mutation built from the
 * constructor values and the model's applicant id. With checkConnection false the call goes out at
 * once. With it true, the call goes out only when the connectivity check reports network access.
 * Results are collected with collectLatest into the 1x1 collector, so a newer emission cancels
 * handling of the one before it.
 */
package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.drarino.presentation.util.catalog.AppFlow
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Sends the Ixsafen check-process mutation in the SMART flow, with the same token and connectivity
 * checks as the account-status call.
 */
class SmartIxsafenViewModelOnCallIxsafenCheckProcessInlinedExecuteUseCaseDefaultClosure(
  private val viewModel: BaseViewModel,
  private val checkConnection: Boolean,
  private val model: SmartIxsafenViewModel,
  private val identification: String,
  private val pkUser: Long,
  private val idUserRequest: Long,
  private val idBrand: Int,
  private val user: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (viewModel.shouldObserveToken) {
      // No auth token left: send the user back to sign-in
      if (viewModel.preferences.authToken.first().isEmpty()) {
        // popAndNavigateTo runs on the Main dispatcher, whatever dispatcher this block was started
        // on.
        withContext(Dispatchers.Main) {
          viewModel.popAndNavigateTo(
            route = Screen.SignInScreen.route,
            popUpTo = Screen.SignInScreen.route
          )
        }
        // Returning here means no mutation is sent while the token is empty.
        return
      }
    }
    if (!checkConnection) {
      // A null applicantId is sent as an empty string through orEmpty.
      model.mutationIxsafenCheckProcessUseCase.invoke(
        idClientIdentification = identification,
        idVerification = model.applicantId.orEmpty(),
        flow = AppFlow.SMART.flow,
        pkUser = pkUser,
        idUserRequest = idUserRequest,
        idBrand = idBrand,
        user = user
      )
        .collectLatest(SmartIxsafenViewModelOnCallIxsafenCheckProcessClosure1x1())
      // This return keeps the network-checked branch below from sending the same mutation a second
      // time.
      return
    }
    // When checkConnection is true and there is no network, the block ends with no call and no
    // navigation.
    if (viewModel.connectivity.hasNetworkAccess()) {
      model.mutationIxsafenCheckProcessUseCase.invoke(
        idClientIdentification = identification,
        idVerification = model.applicantId.orEmpty(),
        flow = AppFlow.SMART.flow,
        pkUser = pkUser,
        idUserRequest = idUserRequest,
        idBrand = idBrand,
        user = user
      )
        .collectLatest(SmartIxsafenViewModelOnCallIxsafenCheckProcessClosure1x1())
    }
  }
}
