/*
 * Shows a credit's applied movements page by page, the count of pending ones and a download
 * button, all read from CreditMovementsViewModel.uiState. A single LaunchedEffect does three
 * things in order: it wires navigation, starts both loads, and then listens to the view model's
 * events. When the download is asked for, it enqueues with WorkManager the request that arrives
 * with the event. The view model holds no Context, so the screen does the enqueue.
 */
package com.drarino.drarino.presentation.ui.credit.movements

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.work.WorkManager
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.TopNavBar

/** The credit's movements, the pending ones and the button that downloads the statement. */
@Composable
fun CreditMovementsScreen(
    navController: NavHostController,
    viewModel: CreditMovementsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Keyed on Unit, so it runs once while the screen stays composed. The event collection comes
    // last because collect keeps the coroutine suspended while events can still arrive.
    LaunchedEffect(Unit) {
        viewModel.executeNavigation(
            onNavigate = { navController.navigate(it.route) },
            onPopBackStack = { navController.popBackStack() },
            onPopAndNavigate = { event ->
                navController.navigate(event.route) { popUpTo(event.popTo) { inclusive = true } }
            },
        )
        viewModel.onGetCreditMovements()
        viewModel.loadFloatingMovements()
        viewModel.baseEvent.collect { event ->
            if (event is CreditMovementsViewModel.BaseEvent.OnStartDownloadCreditMovementsWorker) {
                WorkManager.getInstance(context).enqueue(event.workRequest)
            }
        }
    }
    // The state's default emptyFlow gives zero items until a paged flow is put in uiState.
    val movements = viewModel.uiState.pagedCreditMovements.collectAsLazyPagingItems()
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        Text(text = stringResource(R.string.credit_movements_title))
        viewModel.uiState.data?.let {
            Text(text = stringResource(R.string.credit_movements_pending, it.size))
        }
        // The spinner shows only before the first pending list arrives; later loads leave the list
        // on screen without it.
        if (viewModel.uiState.isLoading && viewModel.uiState.data == null) CircularProgressIndicator()
        // weight(1f) gives the list the leftover height, so the download button stays below it.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Reading movements[index] makes paging load further pages. A null entry is a
            // placeholder that isn't loaded yet and draws nothing.
            items(movements.itemCount) { index ->
                movements[index]?.let { movement ->
                    Text(text = "${movement.applicationDate.orEmpty()}  ${movement.transactionType.orEmpty()}  ${movement.amountLabel.orEmpty()}")
                }
            }
        }
        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.credit_movements_download),
            onClick = viewModel::onDownloadMovements,
        )
    }
}
