package com.drarino.domain.model.accountsmart

/**
 * Outcome of a local transfer. No caller reads a field of it yet.
 */
class LocalTransferResult
