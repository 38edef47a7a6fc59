/*
 * Exposes the terms item left in ProfileSession by the list screen, and pops back to that list.
 */
package com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions.detail

import com.drarino.domain.model.profile.TermsAndConditionsSignedItem
import com.drarino.drarino.presentation.ui.home.profile.ProfileSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The text of the terms document picked in the list. */
@HiltViewModel
class TermsAndConditionsDetailsViewModel @Inject constructor(
    profileSession: ProfileSession,
) : BaseViewModel() {

    /**
     * Read once at construction, so a later change to profileSession is not seen; it is null if
     * nothing was selected.
     */
    val item: TermsAndConditionsSignedItem? = profileSession.selectedTerms

    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfileTermsAndConditionsScreen.route))
}
