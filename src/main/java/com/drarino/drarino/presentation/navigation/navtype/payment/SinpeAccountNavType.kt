package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.IbanAccountID
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding the SINPE (IBAN) account a transfer or a saving goes to or from, as an
 * [IbanAccountID] (a listed SinpeAccount writes its account under the same JSON name).
 */
class SinpeAccountNavType : ParcelableNavType<IbanAccountID>(IbanAccountID::class.java)
