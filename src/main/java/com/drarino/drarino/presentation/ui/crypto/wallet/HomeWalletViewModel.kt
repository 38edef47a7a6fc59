/*
 * Loads the crypto wallet. On start it stores the user data, asks the balance query for the crypto
 * section and asks for the value history; the period event changes the history's period. Both
 * requests go through executeUseCase, each with a closure object built from this view model and
 * the stored user data. The number of days is kept in uiState.startDate, set just before the
 * history request. Failures end the loading and show an error dialog.
 */
package com.drarino.drarino.presentation.ui.crypto.wallet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.balance.QueryBalanceUseCase
import com.drarino.domain.interaction.crypto.QueryGetHistoricalClientBalanceUseCase
import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.crypto.HistoricalBalanceClient
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The crypto wallet: the crypto account's balance and the history of its value. */
@HiltViewModel
class HomeWalletViewModel @Inject constructor(
    val queryBalanceUseCase: QueryBalanceUseCase,
    val queryGetHistoricalClientBalanceUseCase: QueryGetHistoricalClientBalanceUseCase,
) : BaseViewModel() {

    var uiState by mutableStateOf(UIState())

    /**
     * Filled by OnStart before the requests are built from them; until then they hold their empty
     * defaults.
     */
    var user = ""
    var identification = ""
    var idBrand = 0

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnStart -> {
                user = event.user
                identification = event.identification
                idBrand = event.idBrand
                callQueryBalanceUseCase(event.idClient, event.idLoanClient, event.cryptoStatus)
                // On a first start startDate is null, so the history covers DEFAULT_DAYS, 7 days.
                // A later start keeps the period the user picked, for example 30.
                callQueryGetHistoricalBalanceUseCase(uiState.startDate ?: DEFAULT_DAYS)
            }
            is UIEvent.OnPeriodSelected -> {
                uiState = uiState.copy(startDate = event.days)
                callQueryGetHistoricalBalanceUseCase(event.days)
            }
        }
    }

    /** The balance query with only the crypto section asked for (the other statuses are 0). */
    fun callQueryBalanceUseCase(idClient: Int, idLoanClient: Int, cryptoStatus: Int, checkConnection: Boolean = true) =
        executeUseCase(checkConnection) {
            // The closure is built from user, identification and idBrand as they stand at this
            // call, so OnStart must already have set them.
            HomeWalletViewModelCallQueryBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@HomeWalletViewModel, checkConnection, this@HomeWalletViewModel, user, identification, idBrand,
                idClient, idLoanClient, 0, 0, cryptoStatus, 0
            ).invoke(this)
        }

    /** The value history of [baseAsset] from [days] days back to today. */
    fun callQueryGetHistoricalBalanceUseCase(days: Long, baseAsset: String = "USD", checkConnection: Boolean = true) {
        // days is not passed to the closure below, which gets this view model instead, so it is
        // stored in uiState.startDate first.
        uiState = uiState.copy(startDate = days)
        executeUseCase(checkConnection) {
            HomeWalletViewModelCallQueryGetHistoricalBalanceUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@HomeWalletViewModel, checkConnection, this@HomeWalletViewModel, user, idBrand, identification, baseAsset
            ).invoke(this)
        }
    }

    fun navigateToMaintenance() {
        // Ends the loading before leaving for the maintenance screen, so the loading state is not
        // still on when the user comes back.
        uiState = uiState.copy(isLoading = false)
        navigateTo(Screen.MaintenanceScreen.route)
    }

    fun onFailure(httpError: HttpError) {
        // Ends the loading, then shows the server's error text, or an empty string when there is
        // none, in the base view model's dialog.
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(
            false,
            DialogParameters(
                title = R.string.crypto_error_title,
                description = httpError.error.orEmpty(),
                showDialog = mutableStateOf(true),
                positiveText = R.string.crypto_accept,
            )
        )
    }

    sealed class UIEvent {
        data class OnStart(
            val user: String,
            val identification: String,
            val idBrand: Int,
            val idClient: Int = 0,
            val idLoanClient: Int = 0,
            val cryptoStatus: Int = 1,
        ) : UIEvent()

        data class OnPeriodSelected(val days: Long) : UIEvent()
    }

    data class UIState(
        val isLoading: Boolean = false,
        val totalBalanceCrypto: BalanceCryptoAccount? = null,
        val historicalBalanceClient: List<HistoricalBalanceClient> = emptyList(),
        /** How many days back the history starts. */
        val startDate: Long? = null,
    )

    companion object {
        const val DEFAULT_DAYS = 7L
    }
}
