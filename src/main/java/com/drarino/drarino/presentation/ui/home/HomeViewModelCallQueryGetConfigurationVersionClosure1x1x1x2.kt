/*
 * Starts the home view model's session countdown with the session time from the configuration
 * version; if the configuration or its nested version is null, the timer gets null.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.security.ConfigurationVersion
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelCallQueryGetConfigurationVersionClosure1x1x1x2(
    private val viewModel: HomeViewModel,
    private val configurationVersion: ConfigurationVersion?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timeSession = configurationVersion?.configuracionVersion?.timeSesion
        viewModel.startSessionCountdownTimer(timeSession)
    }
}
