package com.drarino.drarino.presentation.ui.credit.payment.cards

import com.drarino.domain.model.virtualcard.CardVisaDirect
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What one card screen hands to the next when the routes carry nothing: the card chosen (to pay
 * with or for the automatic payment), and the amount paid with it, for the voucher.
 */
@Singleton
class PaymentCardSession @Inject constructor() {
    /**
     * Being a singleton, these values stay set across screens until overwritten.
     */
    var card: CardVisaDirect? = null
    var paidAmount: String = ""
}
