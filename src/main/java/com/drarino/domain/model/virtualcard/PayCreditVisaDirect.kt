package com.drarino.domain.model.virtualcard

/**
 * Marks a credit payment made from a Visa Direct card; no caller reads a field of it, so it
 * carries none.
 */
class PayCreditVisaDirect
