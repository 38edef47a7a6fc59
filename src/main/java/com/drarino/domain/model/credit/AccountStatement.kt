package com.drarino.domain.model.credit

/**
 * A credit's account statement requested for download. No caller reads any of its fields yet, so it carries none.
 */
class AccountStatement
