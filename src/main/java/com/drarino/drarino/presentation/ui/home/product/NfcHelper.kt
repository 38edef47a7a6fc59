package com.drarino.drarino.presentation.ui.home.product

import android.content.Context
import android.nfc.NfcAdapter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Tells whether the device has an NFC adapter, which activating the Visa card for payments needs. */
class NfcHelper @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Null only when the device has no NFC hardware; an adapter that is switched off still counts.
     */
    fun isNfcSupported(): Boolean = NfcAdapter.getDefaultAdapter(context) != null
}
