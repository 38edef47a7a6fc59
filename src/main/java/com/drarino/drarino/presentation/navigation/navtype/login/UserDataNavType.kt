package com.drarino.drarino.presentation.navigation.navtype.login

import com.drarino.domain.model.security.UserData
import com.drarino.drarino.presentation.navigation.util.ParcelableNavType

/**
 * Route argument holding a [UserData].
 */
class UserDataNavType : ParcelableNavType<UserData>(UserData::class.java)
