/*
 * Reacts to a validate-user-status result. On success it stores the status in the view model's UI
 * state and starts a job on the IO dispatcher. It then passes the status codes to the balance,
 * crypto balance, quick-action and mini-card queries, requests the historical crypto balance or
 * calls validateHideLogin, and may start the credit offer subscription. Loading states and
 * failures other than HTTP 403 go to their own handlers on the main thread. Shared view model
 * state (apiCallCount, uiState) is changed only inside the main-thread block.
 */
package com.drarino.drarino.presentation.ui.home

import androidx.lifecycle.viewModelScope
import com.drarino.data.util.catalog.CreditStatus
import com.drarino.data.util.catalog.CryptoAccountStatus
import com.drarino.data.util.catalog.SmartAccountStatus
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Handles each state of the validate-user-status result on the main thread.
internal class HomeViewModelCallQueryValidateUserStatusClosure1x1(
    private val viewModel: HomeViewModel,
    private val email: String,
    private val identification: String,
    private val idBrand: Int,
    private val pkUser: Int,
) : suspend (DrarinoResult<ValidateUserStatus>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<ValidateUserStatus>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val validateUserStatus = result.data

                // The shared counter is incremented on the main thread before the IO job is
                // launched, so it already counts that call when the job begins.
                viewModel.apiCallCount++
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = HomeViewModelCallQueryValidateUserStatusClosure1x1x1x1(viewModel, validateUserStatus)
                )

                // The new status is written to uiState before any query starts, so code that reads
                // uiState afterwards sees it.
                viewModel.uiState = viewModel.uiState.copy(
                    validateUserStatus = validateUserStatus,
                )

                // This block finishes before the balance, quick-action and mini-card queries
                // start. It suspends rather than blocking the main thread, which a preference write
                // started from the main thread (the WhatsApp link) may need first.
                HomeViewModelCallQueryValidateUserStatusClosure1x1x1x2(viewModel).invoke(this)

                // A missing infoUser or idClient becomes 0. Every status field below also defaults
                // to 0 when its section is absent.
                val idClient = validateUserStatus?.infoUser?.idClient ?: 0

                viewModel.callQueryBalanceUseCase(
                    email = email,
                    identification = identification,
                    brandId = idBrand,
                    idClient = idClient,
                    idLoanClient = validateUserStatus?.infoCredit?.idLoanClient ?: 0,
                    statusCredit = validateUserStatus?.infoCredit?.status ?: 0,
                    statusBankAccount = validateUserStatus?.infoBankAccount?.status ?: 0,
                    statusCryptoAccount = validateUserStatus?.infoCrypto?.status ?: 0,
                    statusVirtualCard = validateUserStatus?.infoVirtualCard?.status ?: 0,
                )

                viewModel.callGetBalanceCrypto()

                // Unlike the balance query, the quick-action query gets pkUser as idClient rather
                // than the idClient from infoUser.
                viewModel.callQueryGetQuickActions(
                    statusCredit = validateUserStatus?.infoCredit?.status ?: 0,
                    statusVirtualCard = validateUserStatus?.infoVirtualCard?.status ?: 0,
                    statusCryptoAccount = validateUserStatus?.infoCrypto?.status ?: 0,
                    statusBankAccount = validateUserStatus?.infoBankAccount?.status ?: 0,
                    brandId = idBrand,
                    idClient = pkUser,
                    identification = identification,
                )
                viewModel.callQueryGetMiniCards(
                    statusCredit = validateUserStatus?.infoCredit?.status ?: 0,
                    statusVirtualCards = validateUserStatus?.infoVirtualCard?.status ?: 0,
                    statusBankAccount = validateUserStatus?.infoBankAccount?.status ?: 0,
                    statusCrypto = validateUserStatus?.infoCrypto?.status ?: 0,
                    brandId = idBrand,
                    email = email,
                )

                // A null configuration, crypto section or flag counts as inactive, because only an
                // explicit true passes the check.
                val cryptoAccountIsActive = viewModel.uiState.configurationVersion?.configuracionVersion?.crypto?.activo
                if (cryptoAccountIsActive == true) {
                    // The historical balance is requested only when crypto is enabled, the bank
                    // account status equals EXIST_IN_CORE and the crypto status equals ACTIVE.
                    // Every other combination calls validateHideLogin, so each success makes
                    // exactly one of those two calls.
                    if (validateUserStatus?.infoBankAccount?.status == SmartAccountStatus.EXIST_IN_CORE.status) {
                        if (validateUserStatus?.infoCrypto?.status == CryptoAccountStatus.ACTIVE.status) {

                            // The asset is read from uiState right after the balance queries are
                            // started, so it comes from whatever balance uiState holds at that
                            // moment. With no balance or no items, the empty fallback is passed
                            // on.
                            val asset =
                                viewModel.uiState.balance?.balanceCryptoAccount?.items?.firstOrNull()?.asset
                                    ?: ""

                            viewModel.callQueryGetHistoricalBalanceUseCase(
                                email,
                                idBrand,
                                identification,
                                asset
                            )
                        } else {
                            viewModel.validateHideLogin()
                        }
                    } else {
                        viewModel.validateHideLogin()
                    }
                } else {
                    viewModel.validateHideLogin()
                }


                val outSchedule = validateUserStatus?.infoCredit?.outSchedule
                // The credit status is compared with PENDING_BLAZE's code; a missing infoCredit
                // compares null and gives false.
                val statusPendingSign = validateUserStatus?.infoCredit?.status == CreditStatus.PENDING_BLAZE.status

                // A null outSchedule does not equal false, so the subscription starts only when
                // the credit is pending and outSchedule is explicitly false.
                if (statusPendingSign && outSchedule == false) {

                    viewModel.onShouldStartCreditOfferSubscription(
                        outSchedule = outSchedule
                    )
                }
            }
        }

        if (result is DrarinoResult.Failure) {
            // A failure with error code 403 is dropped here and gets no handling at all.
            if (result.httpError.errorCode != 403) {
                withContext(
                    Dispatchers.Main,
                    HomeViewModelCallQueryValidateUserStatusInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
                )
            }
        }

        // The loading state is handled on the main thread as well.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                HomeViewModelCallQueryValidateUserStatusInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }
}
