package com.drarino.domain.model.accountsmart

/**
 * Outcome of a Transfer 365 payment. No caller reads a field of it yet.
 */
class Transfer365Result
