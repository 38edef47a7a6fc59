package com.drarino.drarino.presentation.ui.home.profile

import com.drarino.domain.model.profile.TermsAndConditionsSignedItem
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What one profile screen hands to the next one when the route carries only id_brand and
 * id_client: the value being changed (email or phone), how the OTP is sent, and the terms
 * document picked for its detail.
 */
@Singleton
class ProfileSession @Inject constructor() {
    /**
     * This is a singleton, so values outlive any one screen and stay until they are overwritten;
     * nothing here clears them.
     */
    var changingField: String? = null
    var newValue: String? = null
    var newPhoneNumberCode: String? = null
    var sendMethod: String? = null
    var selectedTerms: TermsAndConditionsSignedItem? = null
}
