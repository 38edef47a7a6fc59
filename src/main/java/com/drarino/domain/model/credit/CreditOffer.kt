package com.drarino.domain.model.credit

/**
 * The credit offer for a user. No caller reads any of its fields yet, so it carries none.
 */
class CreditOffer
