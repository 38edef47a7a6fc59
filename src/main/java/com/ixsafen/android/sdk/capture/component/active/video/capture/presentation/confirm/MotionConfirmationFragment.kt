/*
 * Shows the confirmation step after a motion video is recorded. The fragment gets the file path
 * from its arguments and its analytics from the parent host's component. The upload button swaps
 * it for the upload screen through the host view model's navigator. It must sit inside a
 * MotionHostFragment.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.confirm

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.component.active.video.capture.analytics.AvcAnalyticsEvent
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.AvcUploadScreen
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostViewModel
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentMotionConfirmationBinding
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import javax.inject.Inject

internal class MotionConfirmationFragment : Fragment(R.layout.ixsafen_fragment_motion_confirmation) {

    @Inject
    lateinit var analytics: IxsafenAnalytics

    /**
     * Scoped to the parent fragment, so this is the host's shared view model and navigator.
     */
    private val motionHostViewModel by viewModels<MotionHostViewModel>({ requireParentFragment() })
    /**
     * Read lazily, on the first upload click; throws if the arguments lack the path.
     */
    private val filePath by lazy { requireArguments().getString(KEY_FILE_PATH)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as MotionHostFragment).motionHostComponent.inject(this)

        super.onViewCreated(view, savedInstanceState)

        val binding = IxsafenFragmentMotionConfirmationBinding.bind(view)
        attachListeners(binding)

        analytics.track(AvcAnalyticsEvent.Outro)
    }

    private fun attachListeners(binding: IxsafenFragmentMotionConfirmationBinding) {
        binding.motionConfirmationUploadButton.setOnClickListener {
            motionHostViewModel.navigator.replace(AvcUploadScreen(filePath))
            analytics.track(AvcAnalyticsEvent.OutroUploadStarted)
        }
    }

    companion object {
        private const val KEY_FILE_PATH = "key_file_path"

        /**
         * A fragment built without this factory has no path argument, so reading filePath would
         * throw.
         */
        internal fun createInstance(filePath: String) = MotionConfirmationFragment().apply {
            arguments = bundleOf(KEY_FILE_PATH to filePath)
        }
    }
}
