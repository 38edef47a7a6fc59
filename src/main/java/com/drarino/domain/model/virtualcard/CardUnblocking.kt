package com.drarino.domain.model.virtualcard

/**
 * Marks a successful card unblock; the screens read nothing from it, so it carries no fields.
 */
class CardUnblocking
