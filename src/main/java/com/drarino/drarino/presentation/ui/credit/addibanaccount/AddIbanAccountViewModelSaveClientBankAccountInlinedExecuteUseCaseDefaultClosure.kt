package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Función suspendida que realiza la operación de guardar una cuenta bancaria del cliente.
 *
 * Esta función se encarga de:
 * 1. Validar el token de autenticación si es requerido.
 * 2. Verificar la conectividad de red (opcional).
 * 3. Invocar el caso de uso para guardar la cuenta bancaria y manejar las respuestas asíncronas.
 *
 * Si no hay token, se navega a la pantalla de inicio de sesión; si no hay conexión, no se hace nada.
 *
 * @param baseModel Instancia base del ViewModel con acceso a servicios de red y preferencias.
 * @param checkConnection Indica si se debe validar la conectividad de red antes de ejecutar la operación.
 * @param viewModel ViewModel de agregar cuenta IBAN que contiene los casos de uso y los datos a guardar.
 */
class AddIbanAccountViewModelSaveClientBankAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: AddIbanAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * An empty token leads to sign-in before any request is built. Without network the request is
     * skipped silently, so the loading state is left unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Validar si existe token de autenticación
        if (baseModel.shouldObserveToken) {
            val token = baseModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // Si no hay token, navegar a pantalla de login
                    baseModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // Validar conectividad si se requiere
        if (checkConnection) {
            // The else branch repeats this same request and collector, so both paths stay in step.
            if (baseModel.connectivity.hasNetworkAccess()) {
                // The account number always gets exactly one brand IBAN prefix. Every occurrence
                // of the prefix is stripped first, then one is prepended. With prefix P, both
                // "P123" and "123" become "P123". A missing client, bank, currency, loan or brand
                // id is sent as 0, and a missing user as "".
                saveRequest(viewModel).collectLatest(
                    AddIbanAccountViewModelSaveClientBankAccountClosure1x1(viewModel)
                )
            }
        } else {
            // Ejecutar directamente si no se requiere validación de red
            saveRequest(viewModel).collectLatest(
                AddIbanAccountViewModelSaveClientBankAccountClosure1x1(viewModel)
            )
        }
    }
}

/**
 * Invoca el caso de uso responsable de guardar la cuenta bancaria del cliente.
 *
 * Utiliza datos del ViewModel como ID de cliente, cuenta IBAN, banco, moneda, etc.
 *
 * @param viewModel ViewModel que contiene los datos de la cuenta a guardar.
 * @return El flujo con el resultado del guardado.
 */
private suspend fun saveRequest(
    viewModel: AddIbanAccountViewModel
) = viewModel.mutationSaveClientBankAccountUseCase.invoke(
    idClient = viewModel.idClient?.toLong() ?: 0L,
    idBank = viewModel.validateAccount?.bankId ?: 0,
    accountNumber = Brand.CostaRica.iban + viewModel.uiState.accountNumber.replace(
        Brand.CostaRica.iban, ""
    ),
    idCurrency = viewModel.validateAccount?.currency
        ?.let { getCurrencyFromId(it) }?.id ?: 0,
    idAccountType = null,
    idLoanClient = viewModel.idLoanClient?.toLong() ?: 0L,
    user = viewModel.user ?: "",
    idBrand = viewModel.idBrand ?: 0
)
