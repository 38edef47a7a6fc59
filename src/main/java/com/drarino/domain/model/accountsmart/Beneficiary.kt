package com.drarino.domain.model.accountsmart

/**
 * One beneficiary of a smart-account application, sent with the global request. No caller reads
 * or sets a field of it yet.
 */
class Beneficiary
