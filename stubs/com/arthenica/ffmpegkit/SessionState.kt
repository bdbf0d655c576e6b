/*
 * STAND-IN for ffmpeg-kit's SessionState (com.arthenica:ffmpeg-kit, not served on Maven Central):
 * how an FFmpegKit.execute session ended.
 */
package com.arthenica.ffmpegkit

enum class SessionState { FAILED, COMPLETED }
