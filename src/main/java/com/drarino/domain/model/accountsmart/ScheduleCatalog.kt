package com.drarino.domain.model.accountsmart

/**
 * A catalog of the scheduled-payment forms. No caller reads a field of it yet.
 */
class ScheduleCatalog
