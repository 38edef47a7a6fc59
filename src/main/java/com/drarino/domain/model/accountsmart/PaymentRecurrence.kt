package com.drarino.domain.model.accountsmart

/**
 * The recurrence options of scheduled payments. No caller reads a field of it yet.
 */
class PaymentRecurrence
