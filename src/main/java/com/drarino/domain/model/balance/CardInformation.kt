package com.drarino.domain.model.balance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Visa card as the processor reports it: token, masked number, expiry, holder, status, block
 * reason, validation code and card type.
 */
@Parcelize
data class CardInformation(
    val cardToken: String? = null,
    val cardNumber: String? = null,
    val expDate: String? = null,
    val holderName: String? = null,
    val status: String? = null,
    val blockType: BlockType? = null,
    val cvalidation: String? = null,
    val type: String? = null,
) : Parcelable
