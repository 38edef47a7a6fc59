package com.drarino.domain.model.accountsmart

/**
 * One way of sending money offered to the user. No caller reads a field of it yet.
 */
class SendingTypesResult
