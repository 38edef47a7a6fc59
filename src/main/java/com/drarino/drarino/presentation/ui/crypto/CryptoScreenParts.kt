/*
 * Shared pieces for the crypto screens: an effect that turns a BaseViewModel's navigation requests
 * into NavHostController calls, a dialog driven by DialogParameters, and a full-size loading
 * spinner. MarketCurrencyDetailsScreen, CryptoReceiveAddressScreen and SellCurrencyScreen each
 * compose all three with their own view model.
 */
package com.drarino.drarino.presentation.ui.crypto

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

/** Carries out the navigation a crypto view model asks for. */
@Composable
fun CryptoNavigationEffect(viewModel: BaseViewModel, navController: NavHostController) {
    // The effect is keyed on the view model instance, so the handlers are registered once per view
    // model and not on every recomposition.
    LaunchedEffect(viewModel) {
        // Plain navigate uses only the event's route. Pop removes just the top entry and does not
        // read the event.
        viewModel.executeNavigation(
            onNavigate = { navController.navigate(it.route) },
            onPopBackStack = { navController.popBackStack() },
            onPopAndNavigate = { event ->
                navController.navigate(event.route) {
                    // Because the pop is inclusive, popTo itself is removed too. For example, with
                    // a stack A, B, C, popTo B and route D, the result is A, D.
                    popUpTo(event.popTo) { inclusive = true }
                }
            },
        )
    }
}

/** Shows [parameters] while their showDialog is set. */
@Composable
fun CryptoDialog(parameters: DialogParameters?) {
    // Reading showDialog.value subscribes this composable to that state, so setting it to false
    // removes the dialog on the next recomposition.
    if (parameters == null || !parameters.showDialog.value) return
    // Missing resource ids become empty strings. The message is the description, or the message
    // field when the description is empty.
    CustomDialog(
        title = parameters.title?.let { stringResource(it) }.orEmpty(),
        message = parameters.description.ifEmpty { parameters.message },
        positiveButtonText = parameters.positiveText?.let { stringResource(it) }.orEmpty(),
        negativeButtonText = parameters.negativeText?.let { stringResource(it) }.orEmpty(),
        onPositiveAction = parameters.positiveAction,
        onNegativeAction = parameters.negativeAction,
        openDialogCustom = parameters.showDialog,
    )
}

/**
 * Draws a centred spinner that fills the available space while isLoading is true, and draws
 * nothing otherwise.
 */
@Composable
fun CryptoLoading(isLoading: Boolean) {
    if (!isLoading) return
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
