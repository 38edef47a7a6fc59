/*
 * Shows the screen telling the user that no face was detected during motion video capture, records
 * that it was shown, and lets the user go back to try again. It must sit inside a
 * MotionHostFragment: it takes its injections from that parent's component and shares the parent's
 * view model. Tapping the button records a restart event and asks the host's navigator to leave
 * this screen.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.nofacedetected

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.analytics.AvcAnalyticsEvent
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostViewModel
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentMotionNoFaceDetectedBinding
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import javax.inject.Inject

internal class MotionNoFaceDetectedFragment : Fragment(R.layout.ixsafen_fragment_motion_no_face_detected) {

    @Inject
    lateinit var analytics: IxsafenAnalytics

    /**
     * Scoping to the parent fragment gives the same view model instance the host uses, so
     * navigation calls act on the host's navigator.
     */
    private val motionHostViewModel by viewModels<MotionHostViewModel>(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as MotionHostFragment).motionHostComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)
        with(IxsafenFragmentMotionNoFaceDetectedBinding.bind(view)) {
            attachListeners()
            // Runs on every view creation, so a recreated view, for example after a configuration
            // change, records the event again.
            analytics.track(AvcAnalyticsEvent.NoFaceDetected)
        }
    }

    private fun IxsafenFragmentMotionNoFaceDetectedBinding.attachListeners() {
        this.noFaceDetectedStartRecording.setOnClickListener {
            analytics.track(AvcAnalyticsEvent.NoFaceDetectedRestartCapture)
            motionHostViewModel.navigator.exitCurrentScreen()
        }
    }

    companion object {
        internal fun createInstance(): MotionNoFaceDetectedFragment = MotionNoFaceDetectedFragment()
    }
}
