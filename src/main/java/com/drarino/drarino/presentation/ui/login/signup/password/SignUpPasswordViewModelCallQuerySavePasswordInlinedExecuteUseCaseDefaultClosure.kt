/*
 * Saves the password typed on the sign-up screen through the view model's validation-security use
 * case and emits every result into onPasswordSaveEvents. When shouldObserveToken is set, it first
 * requires a non-empty auth token and sends the user to sign-in otherwise. When checkConnection is
 * true, it also requires network access.
 */
package com.drarino.drarino.presentation.ui.login.signup.password

import com.drarino.drarino.presentation.util.catalog.ValidationSecurityPassword
import com.drarino.drarino.presentation.util.encryptPassword
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SignUpPasswordViewModelCallQuerySavePasswordInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpPasswordViewModel,
    private val pkUser: String,
    private val user: String,
    private val idBrant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke( scope: CoroutineScope ) {
        // The stored token is read only when shouldObserveToken is set; first() takes the current
        // value of the preferences flow.
        if( baseViewModel.shouldObserveToken ){
            // an empty auth token sends the user back to sign-in
            baseViewModel.preferences.authToken.first().takeIf { it.isNotEmpty() } ?: run {
                withContext( Dispatchers.Main ){
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                // Returns from invoke right after navigating, so no save is attempted without a
                // token.
                return
            }
        }

        if( !checkConnection ){
            // The password is read from uiState when the call runs and is encrypted before it is
            // sent, with the OnlySave action.
            viewModel.queryValidationSecurityUseCase.invoke(
                pkUser = pkUser,
                password = encryptPassword( viewModel.uiState.password ),
                user = user,
                idBrand = idBrant,
                action = ValidationSecurityPassword.OnlySave.actionSecurity
            ).collectLatest { viewModel.onPasswordSaveEvents.emit( it ) }
        }else{
            // Without network access the call ends with nothing emitted and no navigation.
            if( baseViewModel.connectivity.hasNetworkAccess().not() ) return

            viewModel.queryValidationSecurityUseCase.invoke(
                pkUser = pkUser,
                password = encryptPassword( viewModel.uiState.password ),
                user = user,
                idBrand = idBrant,
                action = ValidationSecurityPassword.OnlySave.actionSecurity
            ).collectLatest { viewModel.onPasswordSaveEvents.emit( it ) }
        }
    }

}
