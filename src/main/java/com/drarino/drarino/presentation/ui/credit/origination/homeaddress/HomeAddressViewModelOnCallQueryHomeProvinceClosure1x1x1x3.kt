/*
 * Fills a (Boolean) -> Unit callback slot with a singleton whose body does nothing.
 */
package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

// Ignores loading state changes
internal object HomeAddressViewModelOnCallQueryHomeProvinceClosure1x1x1x3 : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {}
}
