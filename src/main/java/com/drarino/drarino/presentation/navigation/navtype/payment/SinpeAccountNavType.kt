package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.SinpeAccount
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding a [SinpeAccount].
 */
class SinpeAccountNavType : ParcelableNavType<SinpeAccount>(SinpeAccount::class.java)
