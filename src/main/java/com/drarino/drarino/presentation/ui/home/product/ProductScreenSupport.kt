package com.drarino.drarino.presentation.ui.home.product

import android.content.Context
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.domain.model.security.MiniCardsItem
import com.drarino.drarino.R
import com.drarino.shared.theme.DrarinoTheme
import timber.log.Timber

/** One page of the home's product pager: which product it shows and, for a smart account, which one. */
data class ProductPage(
    val index: Int,
    val product: String,
    val enabled: Boolean = true,
    val productSmartIndex: Int? = null,
)

/** The dialog the product screen shows while [isActive] holds true. */
data class ProductDialogState(
    val isActive: MutableState<Boolean> = mutableStateOf(false),
    val title: String = "",
    @StringRes val titleResource: Int = R.string.empty,
    @StringRes val descriptionResource: Int = R.string.empty,
    val description: String = "",
    @DrawableRes val icon: Int? = null,
    @StringRes val positiveResource: Int = R.string.custom_dialog_default_positive_label,
    @StringRes val negativeResource: Int = R.string.empty,
    val positiveAction: () -> Unit = {},
    val negativeAction: () -> Unit = {},
    val outLink: String? = null,
)

// The screen events the product screen listens for on its view models' baseEvent.

/** A crypto purchase whose notification the home follows. */
data class PurchaseTransaction(val id: String? = null)

/** A dialog asked for by a view model. */
data class Dialog(
    val title: String = "",
    val positiveAction: () -> Unit = {},
    val negativeAction: () -> Unit = {},
    @DrawableRes val icon: Int? = null,
    val description: String = "",
    @StringRes val positiveResource: Int = R.string.custom_dialog_default_positive_label,
    @StringRes val negativeResource: Int = R.string.empty,
    val outLink: String? = null,
)

/** The automatic payment is not enabled: its title and the address that enables it. */
data class AutoPSE(val data: AutoPSEData? = null, val outLink: String? = null)

/**
 * Both fields may be null.
 */
data class AutoPSEData(val title: String? = null, val enabledUrl: String? = null)

/** The user asked to stop the automatic payment of an account. */
data object StopAutomaticPayment

/** The savings accounts dialog, with whether the user is authorised. */
data class SavingsAccountsDialog(val auth: Boolean = false)

/** A move to another screen asked for by the home. */
data class Move(
    val route: MoveRoute? = null,
    val bundle: android.os.Bundle? = null,
    val clearBackstack: Boolean = false,
    val shouldRestoreState: Boolean = false,
    val moveBack: Boolean = false,
    val isBottomNav: Boolean = false,
    val onDoneCallback: (() -> Unit)? = null,
)

/**
 * Wraps a route string so that Move can carry it as one nullable value.
 */
data class MoveRoute(val route: String)

/** The automatic payment was activated with these limits. */
data class AutomaticPaymentActivated(
    val maximumAmount: Double? = null,
    val maximumAmountType: String? = null,
    val periodicity: String? = null,
)

/** Analytics events; they are written to the log. */
object EventTracker {
    fun add(name: String, properties: Map<String, String>) {
        // Logged at debug level through Timber, so nothing is written unless a Tree is planted.
        Timber.d("event %s %s", name, properties)
    }
}

fun Context.toast(message: String) {
    // Shows the message briefly. Toast needs a thread with a Looper, so this is called from the
    // main thread.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * hide belongs to Material's experimental API, hence the opt-in. It suspends until the sheet has
 * finished hiding, so it must be called from a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun ModalBottomSheetState.closeBottomSheet() {
    hide()
}

/**
 * Stops the automatic investment of a product. The backend offers no such operation, so nothing
 * is deleted: the loading ends and the home refreshes.
 */
fun deleteSusAccount(
    brandId: String,
    onLoading: (Boolean) -> Unit,
    idProduct: Long?,
    idProductType: Int?,
    onRefresh: () -> Unit,
) {
    // Loading is turned off first and the home then refreshes. Both callbacks run on the caller's
    // thread with nothing in between.
    onLoading(false)
    onRefresh()
}

/** A tip or offer card of the home: its image, tapping it opens its deep link. */
@Composable
fun MiniCard(miniCard: MiniCardsItem, typeUser: String, onClick: () -> Unit) = TipAndOfferItem(miniCard, onClick)

/** Shown in place of the products while the home loads. */
@Composable
fun ProductScreenSkeleton() {
    // A plain loading text is shown in place of the products.
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(R.string.product_loading), color = DrarinoTheme.colors.labelText)
    }
}
