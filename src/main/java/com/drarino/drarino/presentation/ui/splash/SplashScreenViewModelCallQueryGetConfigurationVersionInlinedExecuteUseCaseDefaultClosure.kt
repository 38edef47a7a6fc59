/*
 * Decides where the splash screen goes next, running as a suspending function on a coroutine
 * scope. It stops early when a required auth token is missing (running a follow-up closure on the
 * main thread) or, if checkConnection is set, when there is no network. Otherwise it sets locale
 * resources from the stored brand id or the SIM, reads the onboarding flag and collects the
 * configuration-version query. A success navigates onward, a 500 failure opens the force-update
 * screen, and other non-403 failures put a retry dialog into the UI state, all on
 * Dispatchers.Main.
 */
package com.drarino.drarino.presentation.ui.splash

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.catalog.ConfigurationPlatform
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.splash.SplashScreenViewModel.UIEvent
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SplashScreenViewModelCallQueryGetConfigurationVersionInlinedExecuteUseCaseDefaultClosure(
    private val viewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val splashViewModel: SplashScreenViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is only checked when the base view model observes tokens; an empty stored
        // token ends the work here, so no locale or navigation step runs.
        if (viewModel.shouldObserveToken && viewModel.preferences.authToken.first().isEmpty()) {
            withContext(
                Dispatchers.Main,
                SplashScreenViewModelCallQueryGetConfigurationVersionInlinedExecuteUseCaseDefaultClosure1x1(viewModel)
            )
            return
        }

        // With checkConnection false this exit is skipped, but the later check still sends offline
        // users to the next screen without querying.
        if (checkConnection && !viewModel.connectivity.hasNetworkAccess()) {
            return
        }

        val idBrand = splashViewModel.dataStorePreferences.idBrand.first()
        // An empty brand id means none is stored, so the SIM decides the locale; otherwise toInt
        // expects a numeric stored id.
        if (idBrand.isEmpty()) {
            splashViewModel.localeHelper.updateLocaleResourcesBySIMCode(context)
        } else {
            splashViewModel.localeHelper.updateLocaleResourcesByBrandId(context, idBrand.toInt())
        }

        // Read before the network check so the offline path and the success path pass the same
        // flag.
        val showGuidesOnStart = splashViewModel.dataStorePreferences.isOnBoardingEnabled.first()
        if (!splashViewModel.connectivity.hasNetworkAccess()) {
            splashViewModel.navigateToNextScreen(showGuidesOnStart)
            return
        }
        // collectLatest cancels handling of a result if the flow emits again before that handling
        // finishes.
        splashViewModel.queryGetConfigurationVersionUseCase(
            ConfigurationPlatform.Android.value,
            "8.5.0",
            splashViewModel.getIdBrand(context)
        ).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val data = result.data as ConfigurationVersion
                    splashViewModel.navigateToNextScreen(showGuidesOnStart)
                }
            }
            // A 403 failure shows nothing here
            if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    // For example, code 500 opens force update for the brand, while 404 shows the
                    // dialog, whose positive action sends the query event again.
                    if (result.httpError.errorCode == 500) {
                        splashViewModel.navigateToForceUpdateScreen(splashViewModel.getIdBrand(context))
                    } else {
                        splashViewModel.uiState = splashViewModel.uiState.copy(
                            DialogParameters(
                                title = R.string.splash_get_configuration_version_error_title,
                                messageId = R.string.splash_get_configuration_version_error_description,
                                showDialog = mutableStateOf(true),
                                positiveText = R.string.splash_get_configuration_version_error_positive,
                                positiveAction = { splashViewModel.onUIEvent(UIEvent.OnCallQueryGetConfigurationVersion(context)) }
                            )
                        )
                    }
                }
            }
        }
    }
}
