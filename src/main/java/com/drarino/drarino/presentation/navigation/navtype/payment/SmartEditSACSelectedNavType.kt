package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding a [PhoneSmart].
 */
class SmartEditSACSelectedNavType : ParcelableNavType<PhoneSmart>(PhoneSmart::class.java)
