/*
 * Gathers a negative error result code and string keys into one object.
 */
package com.ixsafen.android.sdk.capture.internal

object IxsafenConstants {
    /**
     * Differs from Activity.RESULT_OK (-1) and Activity.RESULT_CANCELED (0).
     */
    const val RESULT_ERROR = -2
    const val IXSAFEN_SESSION_ID = "ixsafen_session_id"
    const val IXSAFEN_EXIT_CODE = "ixsafen_exit_code"
    const val IXSAFEN_UPLOAD_RESULT = "ixsafen_upload_result"
    const val IXSAFEN_EXCEPTION_RESULT = "ixsafen_exception_result"
    const val IXSAFEN_CONFIG = "ixsafen_config"
    const val IXSAFEN_REMOTE_CONFIG = "ixsafen_remote_config"
}
