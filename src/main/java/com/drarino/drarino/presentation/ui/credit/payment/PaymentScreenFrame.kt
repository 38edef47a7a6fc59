package com.drarino.drarino.presentation.ui.credit.payment

import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentSummary
import com.drarino.drarino.presentation.uielement.ScheduleAutomaticPaymentTextInfo
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.getCurrencyFromId

/** The route arguments of the payment screens that carry the credit's summaries: all, and those that still owe. */
const val SUMMARY_LIST = "summary_list"
/**
 * Routes carry both keys as "{key}" placeholders, which withSummaries fills in.
 */
const val SUMMARY_LIST_FILTERED = "summary_list_filtered"

/**
 * The frame the credit payment and disbursement screens share: the top bar with its back arrow, a
 * title, a loading indicator while [isLoading], and the screen's content in a scrolling column.
 */
@Composable
fun PaymentScreenFrame(
    @StringRes title: Int,
    onBack: () -> Unit,
    isLoading: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The top bar sits outside the scrolling column, so it stays in place while the content
    // scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        // The icon is hidden, so its handler does nothing.
        TopNavBar(showBack = true, showIcon = false, onClickBackHandler = onBack, onClickIconHandler = {})
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = stringResource(title), style = MaterialTheme.typography.h6)
            // The indicator sits above the content, which still shows while loading.
            if (isLoading) CircularProgressIndicator()
            content()
        }
    }
}

/** The arguments of the current payment screen's route. */
@Composable
fun paymentRouteArguments(): Bundle? = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments

/** [route] with the credit's summaries that the current payment screen's route carries, handed on. */
@Composable
fun withSummaries(route: String): String {
    // The arguments are found only when the ViewModelStoreOwner is a back stack entry. Otherwise
    // they are null and each placeholder is filled with an empty string.
    val arguments = paymentRouteArguments()
    // Uri.encode keeps the JSON from breaking the route it is passed on in. Each key's placeholder
    // is replaced in turn, and a route without one stays as it was.
    return listOf(SUMMARY_LIST, SUMMARY_LIST_FILTERED)
        .fold(route) { filled, key -> filled.replace("{$key}", Uri.encode(arguments?.getString(key).orEmpty())) }
}

/** The automatic payment's line under [title]: the next payment of [summary] and its minimum fee. */
@Composable
fun AutomaticPaymentLine(@StringRes title: Int, summary: PaymentSummary?) = ScheduleAutomaticPaymentTextInfo(
    titleRes = title,
    value = summary?.nextPayment.orEmpty(),
    amountText = summary?.fee(true)?.let { getCurrencyFromId(summary.idCurrency ?: 0)?.symbol.orEmpty() + it }.orEmpty(),
    showInfoIcon = false,
)
