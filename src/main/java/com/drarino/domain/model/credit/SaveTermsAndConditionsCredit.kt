package com.drarino.domain.model.credit

/**
 * Outcome of accepting the credit terms and conditions. No caller reads any of its fields yet, so it carries none.
 */
class SaveTermsAndConditionsCredit
