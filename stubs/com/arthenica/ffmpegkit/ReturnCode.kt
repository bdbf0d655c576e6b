/*
 * STAND-IN for ffmpeg-kit's ReturnCode (com.arthenica:ffmpeg-kit, not served on Maven Central):
 * the exit code of a completed session.
 */
package com.arthenica.ffmpegkit

class ReturnCode(val value: Int) {
    companion object {
        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?): Boolean = returnCode?.value == 0
    }
}
