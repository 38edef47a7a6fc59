package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding a [SmartAccountID].
 */
class SmartAccountIDNavType : ParcelableNavType<SmartAccountID>(SmartAccountID::class.java)
