/*
 * Fetches contact info for the home screen and turns the WhatsApp link into stored state and an
 * event. It stops early when token observation is on and no token is stored, or when a requested
 * connectivity check fails. Otherwise it queries the country contact for the current email and
 * brand.
 */
package com.drarino.drarino.presentation.ui.home

import androidx.lifecycle.viewModelScope
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Ejecuta la lógica de obtener información de contacto
 */
class HomeViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token gate runs before any query. On an empty token it runs the 1x1 block on the
        // main dispatcher and returns.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    HomeViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }
        // The network check applies only when the caller asks for it. Without access the method
        // returns with no event.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        val email = model.uiState.email
        // A non-numeric brand id such as "" or "abc" falls back to Brand.Default.id, while "7"
        // gives 7.
        val brandId = model.uiState.idBrand.toIntOrNull() ?: Brand.Default.id
        val request = model.queryCountryContactUseCase.invoke(email, brandId)
        // collectLatest cancels a still-running block when a newer result arrives. Only Success
        // results are acted on; any other result is ignored.
        request.collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val contactInfo = result.data

                    // Launched in viewModelScope, the save and the event outlive the collector and
                    // are not cancelled by a later emission. A null contact gives an empty link
                    // that is still stored and emitted.
                    model.viewModelScope.launch {
                        // Guardar el link de WhatsApp en DataStore
                        val whatsAppLink = contactInfo?.whatsappLink ?: ""
                        model.dataStorePreferences.setWhatsAppLink(whatsAppLink)

                        model.emitBaseEvent(HomeViewModel.BaseEvent.OnUpdateWhatsAppLink(whatsAppLink))
                    }
                }
            }
        }
    }
}
