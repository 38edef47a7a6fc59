/*
 * Describes a navigation screen that carries a request key, builds the selfie capture fragment
 * from it, and can be written to and rebuilt from a Parcel. Companion helpers read the upload id
 * and artifact back out of a result Bundle.
 */
package com.ixsafen.android.sdk.capture.ui.camera.selfie

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

@Suppress("MagicNumber")
internal data class SelfieCaptureScreen(
    val requestKey: String
) : Screen {

    companion object {
        const val EXTRA_KEY_UPLOAD_ID = "EXTRA_KEY_UPLOAD_ID"
        const val EXTRA_KEY_UPLOAD_ARTIFACT = "EXTRA_KEY_UPLOAD_ARTIFACT"

        /**
         * Reads back exactly the single string that writeToParcel writes, and the !! throws if
         * that string is null.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<SelfieCaptureScreen> {
            override fun createFromParcel(parcel: Parcel) = SelfieCaptureScreen(parcel.readString()!!)
            override fun newArray(size: Int): Array<SelfieCaptureScreen?> = arrayOfNulls(size)
        }

        /**
         * Both retrieve helpers throw IllegalStateException through error() when their key is
         * absent instead of returning null.
         */
        fun retrieveUploadArtifact(bundle: Bundle): UploadedArtifact =
            bundle.getParcelable(EXTRA_KEY_UPLOAD_ARTIFACT) ?: error("UPLOAD_ARTIFACT_KEY is not present")

        fun retrieveUploadId(bundle: Bundle): String =
            bundle.getString(EXTRA_KEY_UPLOAD_ID) ?: error("UPLOAD_KEY is not present")
    }

    override fun createFragment(): Fragment = SelfieCaptureFragment.newInstance(requestKey)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.requestKey)
    }
}
