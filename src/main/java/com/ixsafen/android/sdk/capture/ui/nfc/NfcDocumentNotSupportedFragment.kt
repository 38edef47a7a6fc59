/*
 * Shows an error screen whose two buttons delegate to the view model shared with the parent
 * fragment: one exits the flow, the other restarts document capture, with a label chosen by
 * whether only one document is available.
 */
package com.ixsafen.android.sdk.capture.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.widget.IxsafenButton

internal class NfcDocumentNotSupportedFragment :
    Fragment(R.layout.ixsafen_fragment_nfc_document_not_supported) {

    // Shared with the parent fragment that hosts the NFC flow
    private val nfcViewModel: NfcHostViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Evaluated on each access, so the label follows the flag at the moment onViewCreated reads
     * it.
     */
    private val primaryButtonText: Int
        get() = if (nfcViewModel.isOnlyOneDocAvailable) {
            R.string.ixsafen_nfc_scan_error_document_alt_primary_button
        } else {
            R.string.ixsafen_nfc_scan_error_document_primary_button
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first access to nfcViewModel here needs a parent fragment, since
        // requireParentFragment throws otherwise.
        view.findViewById<View>(R.id.btnExit).setOnClickListener {
            nfcViewModel.exitFlow()
        }
        view.findViewById<IxsafenButton>(R.id.btnPrimary)
            .apply {
                setText(primaryButtonText)
                setOnClickListener { nfcViewModel.restartDocumentCapture() }
            }
    }

    companion object {
        @JvmStatic
        fun createInstance(): NfcDocumentNotSupportedFragment = NfcDocumentNotSupportedFragment()
    }
}
