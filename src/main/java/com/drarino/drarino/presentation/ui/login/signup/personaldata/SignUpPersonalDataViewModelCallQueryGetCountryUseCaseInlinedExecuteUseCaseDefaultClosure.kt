package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.shared.base.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

// Loads the country list; without a stored auth token the user is sent back to sign-in.
class SignUpPersonalDataViewModelCallQueryGetCountryUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpPersonalDataViewModel,
    private val user: String,
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Token check runs first, so without a stored token no query starts and the user goes back to
     * sign-in.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()

            // An empty token counts as signed out; navigation must run on Main, then the function
            // stops.
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.navigateToSignIn()
                }
                return
            }
        }

        // With checkConnection false the query starts at once, skipping the network check.
        if (!checkConnection) {
            // Iniciar o carregamento diretamente sem verificar a conectividade
            val queryGetCountry = viewModel.queryGetCountryUseCase(user)
            queryGetCountry.collectLatest { result ->
                collectCountryResult(
                    result,
                    viewModel,
                    onLoadingValueChange
                )
            }
            // Reached only after the flow completes, since collectLatest suspends until then.
            return // Sair da função, pois já começamos a coleta.
        }

        // Verificar se 'hasNetworkAccess' é true
        if (!baseViewModel.connectivity.hasNetworkAccess()) {
            // With no network access nothing is loaded and the loading flag is left unchanged.
            return
        }

        // A função começa a coletar os dados da rede diretamente.
        val queryGetCountry = viewModel.queryGetCountryUseCase(user)
        // collectLatest cancels handling of an older result when a newer one arrives.
        queryGetCountry.collectLatest { result ->
            collectCountryResult(
                result,
                viewModel,
                onLoadingValueChange
            )
        }
    }
}
