/*
 * Acts as a suspending block run with a coroutine scope: it checks the stored auth token,
 * optionally checks network access, then collects the flow from the view model's catalog query.
 * Each emitted result drives the loading callback, the stored catalog and the UI state. All view
 * model and callback updates switch to the main dispatcher, while token reading and collection run
 * in the caller's context.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Loads the document type catalog for a brand and publishes the result to the sign-up UI state.
 * Sends the user back to sign-in when a token is required but missing.
 */
class SignUpPersonalDataViewModelCallQueryCatalogDocumentTypeInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpPersonalDataViewModel,
    private val idBrand: Int,
    private val onLoadingValueChange: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

override suspend fun invoke(scope: CoroutineScope) {
// The token is checked only when shouldObserveToken is set, and first() reads just the current
// value of the token flow.
if (baseModel.shouldObserveToken && baseModel.preferences.authToken.first().isEmpty()) {
withContext(Dispatchers.Main) {
baseModel.popAndNavigateTo(
Screen.SignInScreen.route,
Screen.SignInScreen.route,
)
}
// Returning here means no query is made and the loading callback is never called.
return
}

val queryGetCatalogDocumentTypeUseCase =
    if (checkConnection) {
        // Without network access the block returns silently, so the loading flag keeps whatever
        // value it had before.
        if (!baseModel.connectivity.hasNetworkAccess()) {
            return
        }
        viewModel.queryCatalogDocumentTypeUseCase(
            idBrand,
            "",
        )
    } else {
        viewModel.queryCatalogDocumentTypeUseCase(idBrand, "")
    }

// collectLatest cancels an unfinished handler when a newer result arrives.
queryGetCatalogDocumentTypeUseCase.collectLatest {
    if (it is DrarinoResult.Success) {
        withContext(Dispatchers.Main) {
            viewModel.onSuccessCatalogDocumentType = it.data
            // Entries keep their descriptions in catalog order, including null ones, and a null
            // payload leaves the list empty.
            val catalogDocumentTypes = mutableListOf<String?>()
            if (it.data != null) {
                for (catalogDocument in it.data?.catalogTypeIndentification.orEmpty()) {
                    catalogDocumentTypes.add(catalogDocument.descripcion)
                }
            }
            viewModel.uiState =
                viewModel.uiState.copy(
                    catalogItems = catalogDocumentTypes,
                )
            // An existing value type wins; otherwise a one-entry catalog is auto-selected, while
            // two or more entries leave the choice to the user.
            if (viewModel.uiState.identificationValueType.isNotEmpty()) {
                viewModel.getDocumentLength(viewModel.uiState.identificationValueType, true)
            } else {
                if (catalogDocumentTypes.size == 1) {
                    viewModel.uiState =
                        viewModel.uiState.copy(
                            identificationType = catalogDocumentTypes.first(),
                        )
                    val documentType = viewModel.uiState.identificationValueType
                    viewModel.getDocumentLength(documentType)
                }
            }
            onLoadingValueChange(false)
        }
    }
    if (it is DrarinoResult.Failure) {
        // A 403 failure leaves the loading flag and the stored catalog untouched.
        if (it.httpError.errorCode != 403) {
            withContext(Dispatchers.Main) {
                onLoadingValueChange(false)
                viewModel.onSuccessCatalogDocumentType = null
            }
        }
    }
    if (it is DrarinoResult.Loading) {
        withContext(Dispatchers.Main) {
            onLoadingValueChange(true)
        }
    }
}
}
}
