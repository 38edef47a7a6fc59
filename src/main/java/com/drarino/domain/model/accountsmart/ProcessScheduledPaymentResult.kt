package com.drarino.domain.model.accountsmart

/**
 * Outcome of scheduling a payment. No caller reads a field of it yet.
 */
class ProcessScheduledPaymentResult
