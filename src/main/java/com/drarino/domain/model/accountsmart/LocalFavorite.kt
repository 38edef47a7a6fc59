package com.drarino.domain.model.accountsmart

/**
 * One favorite local-transfer account. No caller reads a field of it yet.
 */
class LocalFavorite
