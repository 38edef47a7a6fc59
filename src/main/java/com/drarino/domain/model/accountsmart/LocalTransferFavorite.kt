package com.drarino.domain.model.accountsmart

/**
 * The saved SAC accounts of a customer. No caller reads a field of it yet.
 */
class LocalTransferFavorite
