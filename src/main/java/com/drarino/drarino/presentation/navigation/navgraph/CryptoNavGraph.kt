/*
 * Builds the crypto nested graph. Unlike the credit graph, each destination here reads its own
 * arguments from the back-stack entry's Bundle and hands them to its screen as an OnStart event,
 * next to a Hilt view model taken from that entry. The private stringArg and intArg helpers
 * declare each argument, and a default given to either makes that argument optional. When a value
 * is missing, strings fall back to "" through orEmpty and numbers fall back to the Bundle's 0.
 * Amounts travel as text and are parsed to Double here.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import android.os.Bundle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.drarino.domain.model.crypto.MarketCryptoCoin
import com.drarino.drarino.presentation.ui.crypto.market.currencydetails.MarketCurrencyDetailsScreen
import com.drarino.drarino.presentation.ui.crypto.market.currencydetails.MarketCurrencyDetailsViewModel
import com.drarino.drarino.presentation.ui.crypto.receive.cryptoaddress.CryptoReceiveAddressScreen
import com.drarino.drarino.presentation.ui.crypto.receive.cryptoaddress.CryptoReceiveAddressViewModel
import com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency.SellCurrencyScreen
import com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency.SellCurrencyScreenViewModel
import com.drarino.drarino.presentation.ui.crypto.send.cryptoaddress.CryptoSendAddressScreen
import com.drarino.drarino.presentation.ui.crypto.send.cryptoaddress.CryptoSendAddressViewModel
import com.drarino.drarino.presentation.ui.crypto.send.cryptoamount.CryptoSendAmountScreen
import com.drarino.drarino.presentation.ui.crypto.send.cryptoamount.CryptoSendAmountViewModel
import com.drarino.drarino.presentation.ui.crypto.wallet.HomeWalletScreen
import com.drarino.drarino.presentation.ui.crypto.wallet.HomeWalletViewModel
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.shared.navigation.Screen
import com.google.gson.Gson

/**
 * The crypto screens: the wallet, a market currency's details, sell, send (address, then amount)
 * and receive. Each route carries the client's data the screen's calls need; the currency of the
 * details screen travels as JSON.
 */
fun NavGraphBuilder.cryptoNavGraph(navController: NavHostController) {
    // The graph is keyed by CRYPTO_ROUTE, which is public so that callers can navigate into the
    // graph by that constant.
    navigation(
        route = CRYPTO_ROUTE,
        startDestination = Screen.CryptoWalletScreen.route
    ) {
        // user, id_brand and identification are required. The two client ids default to 0, so the
        // route may omit them.
        composable(
            route = Screen.CryptoWalletScreen.route,
            arguments = listOf(
                stringArg("user"), intArg("id_brand"), stringArg("identification"),
                intArg("id_client", 0), intArg("id_loan_client", 0),
            )
        ) { entry ->
            val args = entry.arguments ?: Bundle()
            // If the entry has no arguments, the empty Bundle fallback gives "" for the strings
            // and 0 for the ints instead of failing.
            HomeWalletScreen(
                navController = navController,
                viewModel = hiltViewModel<HomeWalletViewModel>(),
                start = HomeWalletViewModel.UIEvent.OnStart(
                    user = args.getString("user").orEmpty(),
                    identification = args.getString("identification").orEmpty(),
                    idBrand = args.getInt("id_brand"),
                    idClient = args.getInt("id_client"),
                    idLoanClient = args.getInt("id_loan_client"),
                )
            )
        }
        // The currency comes as JSON text in crypto_coin, so the caller must encode a
        // MarketCryptoCoin with matching field names and in a form the route can carry.
        composable(
            route = Screen.CryptoMarketCurrencyDetailsScreen.route,
            arguments = listOf(stringArg("user"), intArg("id_brand"), stringArg("crypto_coin"))
        ) { entry ->
            val args = entry.arguments ?: Bundle()
            // A new Gson decodes the text each time this content runs, and OnStart gets the
            // resulting object.
            val coin = Gson().fromJson(args.getString("crypto_coin").orEmpty(), MarketCryptoCoin::class.java)
            MarketCurrencyDetailsScreen(
                navController = navController,
                viewModel = hiltViewModel<MarketCurrencyDetailsViewModel>(),
                start = MarketCurrencyDetailsViewModel.UIEvent.OnStart(
                    user = args.getString("user").orEmpty(),
                    idBrand = args.getInt("id_brand"),
                    coin = coin,
                )
            )
        }
        // Only account_token, id_currency_account and iban_account_number are optional. They
        // default to 0L, the Dollar currency id and "". account_token uses navArgument directly
        // because there is no long helper.
        composable(
            route = Screen.CryptoSellCurrencyScreen.route,
            arguments = listOf(
                stringArg("user"), intArg("id_brand"), stringArg("identification"), intArg("pk_user"),
                stringArg("asset"), stringArg("crypto_network"),
                navArgument("account_token") { type = NavType.LongType; defaultValue = 0L },
                intArg("id_currency_account", CurrencyType.Dollar.id),
                stringArg("iban_account_number", ""),
            )
        ) { entry ->
            val args = entry.arguments ?: Bundle()
            // getLong gives 0L if account_token is absent, which matches its declared default.
            SellCurrencyScreen(
                navController = navController,
                viewModel = hiltViewModel<SellCurrencyScreenViewModel>(),
                start = SellCurrencyScreenViewModel.UIEvent.OnStart(
                    user = args.getString("user").orEmpty(),
                    identification = args.getString("identification").orEmpty(),
                    idBrand = args.getInt("id_brand"),
                    pkUser = args.getInt("pk_user"),
                    asset = args.getString("asset").orEmpty(),
                    cryptoNetwork = args.getString("crypto_network").orEmpty(),
                    accountToken = args.getLong("account_token"),
                    idCurrencyAccount = args.getInt("id_currency_account"),
                    ibanAccountNumber = args.getString("iban_account_number").orEmpty(),
                )
            )
        }
        // available is declared as a string defaulting to "0", so the amount never travels as a
        // typed number.
        composable(
            route = Screen.CryptoSendAddressScreen.route,
            arguments = listOf(
                stringArg("user"), intArg("id_brand"), stringArg("identification"), intArg("pk_user"),
                stringArg("asset"), stringArg("crypto_network"), stringArg("available", "0"),
            )
        ) { entry ->
            val args = entry.arguments ?: Bundle()
            CryptoSendAddressScreen(
                navController = navController,
                viewModel = hiltViewModel<CryptoSendAddressViewModel>(),
                start = CryptoSendAddressViewModel.UIEvent.OnStart(
                    user = args.getString("user").orEmpty(),
                    idBrand = args.getInt("id_brand"),
                    identification = args.getString("identification").orEmpty(),
                    pkUser = args.getInt("pk_user"),
                    asset = args.getString("asset").orEmpty(),
                    cryptoNetwork = args.getString("crypto_network").orEmpty(),
                    available = args.getString("available")?.toDoubleOrNull() ?: 0.0,
                )
            )
        }
        // The arguments match the address screen's plus the required destination_address, so the
        // address step has to pass the chosen address forward in the route.
        composable(
            route = Screen.CryptoSendAmountScreen.route,
            arguments = listOf(
                stringArg("user"), intArg("id_brand"), stringArg("identification"), intArg("pk_user"),
                stringArg("asset"), stringArg("crypto_network"), stringArg("destination_address"),
                stringArg("available", "0"),
            )
        ) { entry ->
            val args = entry.arguments ?: Bundle()
            // available is parsed exactly as on the address screen, so a missing or non-numeric
            // value becomes 0.0.
            CryptoSendAmountScreen(
                navController = navController,
                viewModel = hiltViewModel<CryptoSendAmountViewModel>(),
                start = CryptoSendAmountViewModel.UIEvent.OnStart(
                    user = args.getString("user").orEmpty(),
                    idBrand = args.getInt("id_brand"),
                    identification = args.getString("identification").orEmpty(),
                    pkUser = args.getInt("pk_user"),
                    asset = args.getString("asset").orEmpty(),
                    cryptoNetwork = args.getString("crypto_network").orEmpty(),
                    destinationAddress = args.getString("destination_address").orEmpty(),
                    available = args.getString("available")?.toDoubleOrNull() ?: 0.0,
                )
            )
        }
        // The receive screen takes neither pk_user nor available, and all five of its arguments
        // are required.
        composable(
            route = Screen.CryptoReceiveAddressScreen.route,
            arguments = listOf(
                stringArg("user"), intArg("id_brand"), stringArg("identification"),
                stringArg("asset"), stringArg("crypto_network"),
            )
        ) { entry ->
            val args = entry.arguments ?: Bundle()
            CryptoReceiveAddressScreen(
                navController = navController,
                viewModel = hiltViewModel<CryptoReceiveAddressViewModel>(),
                start = CryptoReceiveAddressViewModel.UIEvent.OnStart(
                    user = args.getString("user").orEmpty(),
                    idBrand = args.getInt("id_brand"),
                    identification = args.getString("identification").orEmpty(),
                    asset = args.getString("asset").orEmpty(),
                    cryptoNetwork = args.getString("crypto_network").orEmpty(),
                )
            )
        }
    }
}

/** The route of the crypto graph. */
const val CRYPTO_ROUTE = "crypto_route"

/**
 * A default is set only when one is given. stringArg("asset") therefore stays required and
 * non-nullable, while stringArg("available", "0") becomes optional.
 */
private fun stringArg(name: String, default: String? = null) = navArgument(name) {
    type = NavType.StringType
    if (default != null) defaultValue = default
}

/**
 * IntType can't be nullable, so a null default means "required" and any number makes the argument
 * optional. For example, intArg("id_client", 0) lets the route omit id_client.
 */
private fun intArg(name: String, default: Int? = null) = navArgument(name) {
    type = NavType.IntType
    if (default != null) defaultValue = default
}
