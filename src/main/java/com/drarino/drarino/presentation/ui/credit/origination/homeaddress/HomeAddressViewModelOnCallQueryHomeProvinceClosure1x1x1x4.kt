/*
 * Singleton of the (Boolean, DialogParameters) -> Unit failure shape that discards both arguments,
 * so no dialog state changes.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import com.drarino.shared.util.catalog.DialogParameters

// Ignores failure dialogs
internal object HomeAddressViewModelOnCallQueryHomeProvinceClosure1x1x1x4 : (Boolean, DialogParameters) -> Unit {
    override fun invoke(show: Boolean, dialogParameters: DialogParameters) {}
}
