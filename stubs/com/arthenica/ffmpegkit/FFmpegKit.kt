/*
 * STAND-IN for ffmpeg-kit's FFmpegKit and FFmpegSession (com.arthenica:ffmpeg-kit, not served on
 * Maven Central). execute runs the same arguments through the machine's own `ffmpeg` program
 * (Debian's package has the libwebp encoder the app's mp4 -> animated WebP call asks for) and
 * blocks until it ends: the session is COMPLETED with the program's exit code as its returnCode.
 * Without an `ffmpeg` on the PATH the session ends FAILED and the log says the conversion cannot
 * be done here.
 */
package com.arthenica.ffmpegkit

import android.util.Log
import java.io.IOException

class FFmpegSession(val state: SessionState, val returnCode: ReturnCode?, val output: String)

object FFmpegKit {
    @JvmStatic
    fun execute(command: String): FFmpegSession {
        val args = listOf("ffmpeg", "-nostdin", "-y") + command.trim().split(Regex("\\s+"))
        val session = try {
            val process = ProcessBuilder(args).redirectErrorStream(true).start()
            val output = process.inputStream.bufferedReader().readText()
            FFmpegSession(SessionState.COMPLETED, ReturnCode(process.waitFor()), output)
        } catch (e: IOException) {
            FFmpegSession(SessionState.FAILED, null, "no ffmpeg program on this machine, the conversion cannot run: $e")
        }
        Log.d("FFmpegKit", "${session.state} ${session.returnCode?.value}: ${session.output.takeLast(2000)}")
        return session
    }
}
