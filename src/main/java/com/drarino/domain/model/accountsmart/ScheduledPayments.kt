package com.drarino.domain.model.accountsmart

/**
 * The user's scheduled payments. No caller reads a field of it yet.
 */
class ScheduledPayments
