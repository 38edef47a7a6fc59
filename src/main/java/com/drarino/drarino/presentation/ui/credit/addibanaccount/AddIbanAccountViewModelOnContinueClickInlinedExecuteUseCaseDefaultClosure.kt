package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Ejecuta una secuencia asíncrona que gestiona el flujo de clic en "Continuar".
 *
 * La función realiza tres tareas principales:
 * 1. Observar si hay un token de autenticación válido (si aplica).
 * 2. Verificar conectividad de red (si aplica).
 * 3. Ejecutar la lógica de guardado según la pantalla anterior.
 *
 * @param baseModel Instancia base con acceso a preferencias y conectividad.
 * @param checkConnection Indica si se debe validar conectividad a la red.
 * @param viewModel ViewModel que contiene la lógica de validación y servicios necesarios.
 */
class AddIbanAccountViewModelOnContinueClickInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: AddIbanAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The token check runs before the connectivity check, so a signed-out user goes to sign-in
     * even when offline.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Validación de token de autenticación si se requiere
        if (baseModel.shouldObserveToken) {
            // first() reads only the current stored token and suspends until the preference flow
            // emits one.
            val token = baseModel.preferences.authToken.first()
            if (token.isEmpty()) {
                // Navigation runs on the main dispatcher, and sign-in is used both as the target
                // and the pop destination.
                withContext(Dispatchers.Main) {
                    // Si no hay token, redirige al usuario a la pantalla de login
                    baseModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here skips the save entirely, so an empty token never reaches the save
                // calls.
                return
            }
        }

        // Validación de conexión a red si se requiere
        if (checkConnection) {
            // Without network access nothing happens. No save runs, and the UI gets no message or
            // loading change.
            if (baseModel.connectivity.hasNetworkAccess()) {
                routeSave(viewModel)
            }
        } else {
            routeSave(viewModel)
        }
    }
}

/**
 * Determina qué acción de guardado ejecutar según la pantalla anterior.
 *
 * Dependiendo del origen de navegación, se llama al método de guardado correspondiente:
 * - Desde pantallas de desembolso o pago: guarda una cuenta bancaria del cliente.
 * - Desde el inicio o las pantallas de pago inteligente: guarda una cuenta IBAN.
 *
 * @param viewModel Instancia del ViewModel que ejecuta las operaciones de guardado.
 */
private fun routeSave(viewModel: AddIbanAccountViewModel) {
    // previousScreen is matched by equality against these route strings. Any value not listed,
    // including null, falls through, and no save is triggered.
    when (viewModel.previousScreen) {
        Screen.DisbursementAccountScreen.baseRoute,
        Screen.PaymentAccountScreen.baseRoute,
        Screen.PaymentScheduleAccountScreen.baseRoute -> {
            viewModel.saveClientBankAccount()
        }

        Screen.HomeScreen.route,
        Screen.SmartPaymentOptionsScreenCR.baseRoute,
        Screen.SmartPaymentAccountScreenCR.baseRoute -> {
            viewModel.saveIbanAccount()
        }
    }
}
