package com.drarino.domain.model.virtualcard

/**
 * Marks a successful card block; the screens read nothing from it, so it carries no fields.
 */
class CardBlocking
