package com.drarino.maintenance

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomModalWarningBottomSheet
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The service is under maintenance: a warning whose button tries again from the splash. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MaintenanceScreen(navigateTo: (NavEvent.PopAndNavigate) -> Unit) {
    // Shown from the start and kept up: only the button leads on.
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded, confirmValueChange = { it != ModalBottomSheetValue.Hidden })
    CustomModalWarningBottomSheet(
        descriptionResource = R.string.maintenance_description,
        buttonTextResource = R.string.maintenance_button,
        onButtonClick = { navigateTo(NavEvent.PopAndNavigate(Screen.SplashScreen.route, Screen.MaintenanceScreen.route)) },
        titleIsVisible = false,
        closeIconVisible = false,
        modalBottomSheetState = state,
        coroutineScope = rememberCoroutineScope(),
    )
}
