package com.drarino.drarino.presentation.navigation.navtype.home

import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding a [BalanceCardInformation].
 */
class BalanceCardInformationNavType : ParcelableNavType<BalanceCardInformation>(BalanceCardInformation::class.java)
