package com.drarino.domain.model.credit

/**
 * A pending (floating) credit movement. No caller reads any of its fields yet, so it carries none.
 */
class FloatingMovement
