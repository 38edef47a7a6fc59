package com.drarino.domain.model.accountsmart

/**
 * A short entry of the user's smart accounts. No caller reads a field of it yet.
 */
class SmartAccountSmall
