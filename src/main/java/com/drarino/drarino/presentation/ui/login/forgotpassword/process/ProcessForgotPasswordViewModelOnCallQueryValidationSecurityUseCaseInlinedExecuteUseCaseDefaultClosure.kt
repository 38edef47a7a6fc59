/*
 * Runs as a suspending function object with a coroutine scope. It checks the session token and
 * network access, then asks the view model's use case to validate the entered new password. Each
 * result the use case emits becomes a view model callback, run on the main dispatcher. It reads
 * shared state from baseViewModel (preferences, connectivity) and both reads and replaces
 * viewModel's uiState.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.process

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.catalog.ValidationSecurityPassword
import com.drarino.drarino.presentation.util.encryptPassword
import com.drarino.shared.base.BaseViewModel
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class ProcessForgotPasswordViewModelOnCallQueryValidationSecurityUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProcessForgotPasswordViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Llama al caso de uso que valida la nueva contraseña y actualiza el estado de la vista
     * según el resultado.
     *
     * Si se observa el token y no hay token de sesión, delega en el hilo principal y no
     * llama al caso de uso.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() takes only the current token value instead of keeping a collection open.
            val tokenAuth = baseViewModel.preferences.authToken.first()
            if (tokenAuth.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    ProcessForgotPasswordViewModelOnCallQueryValidationSecurityUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel),
                )
                return
            }
        }

        // When checkConnection is false the network check is skipped; when offline the call
        // returns silently, leaving errors and state untouched.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // Errors are cleared before the query starts, so earlier messages are not shown alongside
        // the new outcome.
        viewModel.cleanErrors()

        // The new password is encrypted before it is passed, together with the OnlyValidate action
        // value.
        val query = viewModel.queryValidationSecurityUseCase(
            pkUser = viewModel.pkUser,
            password = encryptPassword(viewModel.uiState.newPassword),
            user = viewModel.email,
            idBrand = viewModel.idBrand,
            action = ValidationSecurityPassword.OnlyValidate.actionSecurity,
        )

        // collectLatest cancels handling of an earlier result when a newer one arrives; each
        // result type is checked independently.
        query.collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val data = result.data
                    viewModel.onConfirmResetPassword()
                }
            }

            if (result is DrarinoResult.Message) {
                withContext(Dispatchers.Main) {
                    // detail is null if message or messageError is null, and is passed on as is.
                    val detail = result.message?.messageError?.detail
                    viewModel.onPasswordSameAsPrevious(detail = detail)
                }
            }

            if (result is DrarinoResult.Failure) {
                val error = result.httpError
                // A 403 failure shows no alert here; any other error code triggers the failure
                // alert.
                if (error.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
                    withContext(Dispatchers.Main) {
                        viewModel.onAlertFailure()
                    }
                }
            }

            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    // Only isLoading is set to true; nothing in this block sets it back to false.
                    viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                }
            }
        }
    }
}
