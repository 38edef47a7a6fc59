package com.drarino.domain.model.credit

/**
 * An event of the credit-offer subscription. No caller reads any of its fields yet, so it carries none.
 */
class CreditOfferEvent
