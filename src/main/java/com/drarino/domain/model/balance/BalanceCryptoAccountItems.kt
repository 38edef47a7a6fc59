package com.drarino.domain.model.balance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One crypto asset held: amounts, dollar value, invested share, price of the day, image and network.
 * The balance query fills asset..cryptoNetwork; the crypto-account query fills the other names.
 */
@Parcelize
data class BalanceCryptoAccountItems(
    val asset: String = "",
    val available: Double = 0.0,
    val trading: String = "",
    val descriptionCurrency: String = "",
    val balanceDollars: Double = 0.0,
    val investedBalanceCurrency: String = "",
    val percentageInvestedCurrency: String = "",
    val priceOfTheDay: Double = 0.0,
    val urlImage: String = "",
    val cryptoNetwork: String = "",
    val abbreviationCurrency: String = "",
    val availableCurrency: Double = 0.0,
    val imageProductCurrency: String = "",
    val url_image: String = "",
    val crypto_network: String = "",
    val network: String = "",
) : Parcelable
