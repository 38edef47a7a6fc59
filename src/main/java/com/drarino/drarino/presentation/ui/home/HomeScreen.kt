/*
 * Drives HomeViewModel from two effects and draws its uiState. The first effect runs once when the
 * screen enters composition. In order, it starts navigation handling, reloads user data after a
 * restart, consumes a pending notification route, then collects the view model's events. The
 * second effect reacts to the session-expired flag. The upper column reads balances and lists from
 * uiState, and quick actions and mini cards act through ProductViewModel. The lower half passes
 * the same HomeViewModel to ProductScreen.
 */
package com.drarino.drarino.presentation.ui.home

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.product.ProductScreen
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel
import com.drarino.drarino.presentation.ui.home.product.TipAndOfferItem
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.util.formattedCryptoAmount
import com.drarino.shared.util.HomeState
import com.drarino.shared.util.NavEvent

/**
 * The home screen: the user's balances (credit, smart accounts, crypto), quick actions and mini
 * cards, with a refresh and the deactivation of the automatic debit, above the product screen. A route left by a push
 * notification is opened once; an expired session goes back to sign in.
 */
@Composable
fun HomeScreen(
    isRestart: Boolean,
    navigateToSmart: Boolean,
    homeState: HomeState,
    navController: NavHostController,
    onNavigate: (NavHostController, NavEvent.InnerNavigate) -> Unit,
    onNavigateWithPopUp: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: HomeViewModel,
    notificationState: MutableState<Boolean>,
) {
    val context = LocalContext.current
    val uiState = viewModel.uiState
    // Read during composition because stringResource cannot be called inside the LaunchedEffect
    // coroutine; the toast below uses this captured text.
    val deletedText = stringResource(R.string.home_automatic_debit_deleted)

    LaunchedEffect(Unit) {
        // Placed first because statements after the collect below run only once that collection
        // ends.
        viewModel.executeNavigation(
            onNavigate = { navController.navigate(it.route) },
            onPopAndNavigate = { onNavigateWithPopUp(it) },
        )
        if (isRestart) {
            // Runs only after a restart: it calls special and then onSetUserData, the same reload
            // the refresh button uses.
            viewModel.special()
            viewModel.onSetUserData()
        }
        // An app opened from a push notification reads the route it left, which the products open.
        if (notificationState.value) {
            // Cleared before the load. The flag belongs to the caller, so a later composition of
            // HomeScreen finds it false and does not load the route again.
            notificationState.value = false
            viewModel.loadNotificationRoute()
        }
        // Only the deletion toast is handled here; this screen ignores every other event.
        viewModel.baseEvent.collect { event ->
            when (event) {
                is HomeViewModel.BaseEvent.OnDeleteAutomaticPaymentToastEvent ->
                    Toast.makeText(context, deletedText, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    // Runs again whenever the flag changes, but calls onSessionExpired only for true, so a change
    // back to false does nothing.
    LaunchedEffect(uiState.isSessionExpired) {
        if (uiState.isSessionExpired) viewModel.onSessionExpired()
    }

    // Drawn only while the base view model holds a dialog whose showDialog is true. CustomDialog
    // gets that same MutableState, and a dialog with no title shows an empty one.
    viewModel.failureDialog?.let { dialog ->
        if (dialog.showDialog.value) {
            CustomDialog(
                title = dialog.title?.let { stringResource(it) }.orEmpty(),
                message = dialog.message,
                openDialogCustom = dialog.showDialog,
            )
        }
    }

    // Both children have weight 1f, so the scrolling column and ProductScreen split the remaining
    // height in half; with 800dp, each gets 400dp.
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.home_greeting, uiState.userName))
            if (uiState.isLoading) Text(stringResource(R.string.home_loading))

            // Shows one credit heading and limit line per credit entry. A null balance or a null
            // list shows nothing.
            uiState.balance?.balanceCredit?.forEach { credit ->
                Text(stringResource(R.string.home_credit))
                Text(stringResource(R.string.home_credit_limit, credit.limite_credito_label))
            }
            // takeIf drops an empty account list, so the smart-account heading appears only when
            // there is at least one account.
            uiState.balance?.account?.takeIf { it.isNotEmpty() }?.let { accounts ->
                Text(stringResource(R.string.home_smart_account))
                accounts.forEach { account ->
                    Text(
                        stringResource(
                            R.string.home_account_balance,
                            account.productDescription.orEmpty(),
                            account.currencyCode.orEmpty(),
                            account.totalBalance.toString(),
                        )
                    )
                }
            }
            if (uiState.listBalancesCryptoUi.isNotEmpty()) {
                Text(stringResource(R.string.home_crypto))
                uiState.listBalancesCryptoUi.forEach { item ->
                    Text(stringResource(R.string.home_crypto_item, item.abbreviationCurrency, item.availableCurrency.formattedCryptoAmount(), item.balanceDollars.toString()))
                }
            }
            if (uiState.quickActions.isNotEmpty()) {
                Text(stringResource(R.string.home_quick_actions))
                // This call and the one in the mini-cards block resolve to the same
                // ProductViewModel, since both ask the same owner for the same class with no key.
                val product: ProductViewModel = hiltViewModel()
                uiState.quickActions.forEach { action ->
                    Text(action.name.orEmpty(), Modifier.clickable {
                        // A workFlow other than the two constants, or null, leaves the tap without
                        // effect.
                        when (action.workFlow) {
                            QUICK_ACTION_PAYMENT -> product.onUIEvent(ProductViewModel.UIEvent.OnNavigateToPaymentScreen)
                            QUICK_ACTION_TRANSFER -> product.onNavigateToSendMoneyScreenQuickAction()
                        }
                    })
                }
            }
            if (uiState.miniCardsListResult.isNotEmpty()) {
                Text(stringResource(R.string.home_mini_cards))
                val product: ProductViewModel = hiltViewModel()
                // Cards sit in one horizontally scrolling row, and each tap sends the card with
                // the context to ProductViewModel.
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    uiState.miniCardsListResult.forEach { card ->
                        TipAndOfferItem(card) { product.onUIEvent(ProductViewModel.UIEvent.OnTipsOfferDeepLinkClicked(card, context)) }
                    }
                }
            }
            CustomButton(
                text = stringResource(R.string.home_refresh),
                onClick = { viewModel.onSetUserData() },
            )
            // Shown only when some credit has debito_Aut_Activo true. Null flags, a null list or
            // no balance hide it.
            if (uiState.balance?.balanceCredit?.any { it.debito_Aut_Activo == true } == true) {
                CustomButton(
                    type = CustomButtonType.PrimarySecondary,
                    text = stringResource(R.string.home_automatic_debit_deactivate),
                    onClick = { viewModel.onCallGetClientAutomaticDebitUseCase() },
                )
            }
        }
        // The user's products, with their movements and the actions that lead to each flow.
        Box(modifier = Modifier.weight(1f)) {
            // Gets the HomeViewModel itself as sharedViewModel, so both halves read and change one
            // state; its navigation goes straight to navController by route.
            ProductScreen(sharedViewModel = viewModel, onNavigate = { navController.navigate(it.route) })
        }
    }
}

// The flows the backend names for the quick actions (their "flujo").
private const val QUICK_ACTION_PAYMENT = "payment"
/**
 * The tap handler compares workFlow with these values exactly, case included.
 */
private const val QUICK_ACTION_TRANSFER = "transfer"
