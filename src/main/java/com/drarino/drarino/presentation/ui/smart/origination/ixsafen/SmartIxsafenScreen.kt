package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/**
 * Identity verification of the smart account opening. The capture is started with the backend's
 * token; with no camera SDK on this host, the user tells the capture's end with the buttons: done
 * (the capture is checked and the account saved, whose events lead on) or left (the errors screen).
 * A save that fails says so, and the user may still leave.
 */
@Composable
fun SmartIxsafenScreen(
    navigate: (NavEvent.PopAndNavigate) -> Unit,
    popBackStack: (NavEvent.PopBackStack) -> Unit,
    model: SmartIxsafenViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        model.executeNavigation(
            onNavigate = { navigate(NavEvent.PopAndNavigate(it.route, Screen.SmartIxsafenScreen.route)) },
            onPopBackStack = popBackStack,
            onPopAndNavigate = navigate,
        )
        model.onStart()
    }
    val token by model.ixsaFenTokenEvent.collectAsState(initial = null)
    val state = model.uiState
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_ixsafen_title))
        when {
            state.isError -> Text(text = stringResource(R.string.smart_ixsafen_alert_title))
            state.isValidating || state.isLoading -> Text(text = stringResource(R.string.smart_ixsafen_validating))
            token is DrarinoResult.Success -> {
                Text(text = stringResource(R.string.smart_ixsafen_description))
                CustomButton(text = stringResource(R.string.smart_ixsafen_capture_done), onClick = model::onIxsafenCompleted)
            }
            token is DrarinoResult.Failure || token is DrarinoResult.Message -> Text(text = stringResource(R.string.smart_ixsafen_start_error))
            else -> Text(text = stringResource(R.string.smart_loading))
        }
        CustomButton(
            text = stringResource(R.string.smart_ixsafen_exit),
            type = CustomButtonType.PrimarySecondary,
            enable = !state.isValidating || state.isError,
            onClick = { model.onIxsafenError() },
        )
    }
}
