package com.drarino.forceupdate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The app's version is no longer served: the button opens the store to update it. */
@Composable
fun ForceUpdateScreen(navigateTo: (NavEvent.PopAndNavigate) -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.force_update_description))
        CustomButton(text = stringResource(R.string.force_update_button), onClick = { context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + context.packageName)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)) })
    }
}
