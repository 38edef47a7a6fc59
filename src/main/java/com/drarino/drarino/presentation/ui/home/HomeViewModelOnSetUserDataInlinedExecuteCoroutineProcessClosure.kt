package com.drarino.drarino.presentation.ui.home

import com.drarino.data.util.catalog.Brand
import java.util.concurrent.atomic.AtomicReference
import kotlin.text.toIntOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Procesamiento de datos del inicio de la sesión
 *
 * @param idBrandRef idBrand del usuario
 * @param viewModel [HomeViewModel]
 * @param pkUserRef pkUser del usuario
 * @param identificationRef Número de identificación
 * @param emailRef Email
 * @param userNameRef Nombre del usuario
 * @param viewModel1 [HomeViewModel], no se usa
 * @param viewModel2 [HomeViewModel], no se usa
 * @param idBrandRef1 idBrand que se pasa al bloque en el hilo principal
 * @param pkUserRef1 pkUser que se pasa al bloque en el hilo principal
 * @param identificationRef1 Identificación que se pasa al bloque en el hilo principal
 * @param emailRef1 Email que se pasa al bloque en el hilo principal
 * @param userNameRef1 Nombre que se pasa al bloque en el hilo principal
 */
class HomeViewModelOnSetUserDataInlinedExecuteCoroutineProcessClosure(
    private val idBrandRef: AtomicReference<String?>,
    private val viewModel: HomeViewModel,
    private val pkUserRef: AtomicReference<String?>,
    private val identificationRef: AtomicReference<String?>,
    private val emailRef: AtomicReference<String?>,
    private val userNameRef: AtomicReference<String?>,
    viewModel1: HomeViewModel,
    viewModel2: HomeViewModel,
    private val idBrandRef1: AtomicReference<String?>,
    private val pkUserRef1: AtomicReference<String?>,
    private val identificationRef1: AtomicReference<String?>,
    private val emailRef1: AtomicReference<String?>,
    private val userNameRef1: AtomicReference<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each preference is read once. An empty flow or a null value is stored as an empty
        // string, so none of these references end up holding null.
        idBrandRef.set(viewModel.dataStorePreferences.idBrand.firstOrNull() ?: "")
        pkUserRef.set(viewModel.dataStorePreferences.pkUser.firstOrNull() ?: "")
        identificationRef.set(viewModel.dataStorePreferences.identification.firstOrNull() ?: "")
        emailRef.set(viewModel.dataStorePreferences.userEmail.firstOrNull() ?: "")
        userNameRef.set(viewModel.dataStorePreferences.userName.firstOrNull() ?: "")

        // The main-thread block gets the second set of references, not the ones filled above. It
        // finishes before the token step below starts.
        withContext(
            Dispatchers.Main,
            HomeViewModelOnSetUserDataInlinedExecuteCoroutineProcessClosure1x1(
                viewModel,
                idBrandRef1,
                pkUserRef1,
                identificationRef1,
                emailRef1,
                userNameRef1,
            ),
        )

        // This blocks until the first graphqlToken value arrives and is saved as the auth token,
        // so the queries below run only after the token is set.
        runBlocking {
            viewModel.dataStorePreferences.setAuthToken(
                viewModel.dataStorePreferences.graphqlToken.first(),
            )
        }

        // These values are read from uiState, not from the references. A pkUser that is empty or
        // not numeric becomes 0. An idBrand that cannot be parsed, such as "abc", falls back to
        // Brand.Default.id.
        viewModel.callQueryValidateUserStatus(
            viewModel.uiState.pkUser.toIntOrNull() ?: 0,
            viewModel.uiState.identification,
            viewModel.uiState.email,
            viewModel.uiState.idBrand.toIntOrNull() ?: Brand.Default.id,
        )
        // This uses the same idBrand fallback to Brand.Default.id as the status query.
        viewModel.callQueryGetConfigurationVersion(viewModel.uiState.idBrand.toIntOrNull() ?: Brand.Default.id)
        viewModel.getContactInfo()
    }
}
