package com.drarino.domain.model.accountsmart

/**
 * One movement of a smart account, as paged by the movements list. No caller reads a field of it
 * yet.
 */
class SmartMovement
