package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.SinpeAccount
import com.drarino.drarino.presentation.navigation.util.ParcelableListNavType

/**
 * Route argument holding a list of [SinpeAccount].
 */
class SinpeAccountListNavType : ParcelableListNavType<SinpeAccount>(SinpeAccount::class.java)
