package com.drarino.domain.model.accountsmart

/**
 * Outcome of disabling a scheduled payment. No caller reads a field of it yet.
 */
class DisableScheduledPaymentResult
