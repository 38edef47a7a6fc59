package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding a [CardVisaDirect].
 */
class CardVDNavType : ParcelableNavType<CardVisaDirect>(CardVisaDirect::class.java)
