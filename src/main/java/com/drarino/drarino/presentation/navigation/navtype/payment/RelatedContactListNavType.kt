package com.drarino.drarino.presentation.navigation.navtype.payment

import com.drarino.domain.model.accountsmart.RelatedContact
import com.drarino.drarino.presentation.navigation.util.ParcelableListNavType

/**
 * Route argument holding a list of [RelatedContact].
 */
class RelatedContactListNavType : ParcelableListNavType<RelatedContact>(RelatedContact::class.java)
