package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.ParcelableListNavType

/**
 * Route argument holding a list of [SmartAccountID].
 */
class SmartAccountIDListNavType : ParcelableListNavType<SmartAccountID>(SmartAccountID::class.java)
