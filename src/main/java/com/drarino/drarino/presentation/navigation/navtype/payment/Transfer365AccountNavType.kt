package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding a [ACHAccount].
 */
class Transfer365AccountNavType : ParcelableNavType<ACHAccount>(ACHAccount::class.java)
