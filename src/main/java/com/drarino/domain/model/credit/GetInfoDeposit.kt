package com.drarino.domain.model.credit

/**
 * The deposit information for a print id. No caller reads any of its fields yet, so it carries none.
 */
class GetInfoDeposit
