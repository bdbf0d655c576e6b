/*
 * Turns a sequence of bitmaps from a FrameProvider into an H.264 video inside an MPEG-4 file.
 * start launches an IO coroutine that scales the first bitmap, then configures a MediaCodec
 * encoder and a MediaMuxer for that size. encodeFrames then feeds each frame in as YUV bytes, and
 * drainEncoder moves the encoded output into the muxer. The first scaled size is stored and every
 * later frame is scaled to it, and the color format picked with the encoder decides which
 * ARGB-to-YUV routine fills the input buffers. Progress goes back through the provider, with -1
 * marking failure, and release runs afterwards in a finally block.
 */
package ui

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import app.util.Logger
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * frameRate sets both the KEY_FRAME_RATE given to the encoder and the spacing of presentation
 * timestamps.
 */
class VideoEncoder(
    private val scope: CoroutineScope,
    private val iProvider: FrameProvider<Bitmap>,
    private val out: File,
    private val frameRate: Int = 25
) {

    /**
     * codec and muxer stay null until configure succeeds, so release checks them before use and
     * can run after an early return.
     */
    private var codec: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    /**
     * Becomes true only after the muxer has a track and has started. release stops the muxer only
     * when this is set, and drainEncoder writes no sample before it.
     */
    private var muxerStarted = false
    /**
     * Loop flag for encodeFrames, which release clears.
     */
    private var encoding = false
    /**
     * Records that start already reported failure, so release does not send a second -1 progress.
     */
    private var failed = false
    /**
     * After configure, -1 means no track has been added yet. The first output-format-changed event
     * adds the track and replaces this value.
     */
    private var trackIndex = 0
    /**
     * Set by configure from findAvcEncoder and read by bitmapToYuv to pick the conversion.
     */
    private var colorFormat = 0
    /**
     * Output size, fixed by the first scaleToSupported call, that every later frame is scaled to.
     */
    private var outputWidth = 0
    private var outputHeight = 0
    private var sizeResolved = false

    /**
     * A wait of 10 ms, expressed in microseconds, for each dequeue of an input or output buffer.
     */
    private val timeoutUs = 10000L

    /**
     * Each frame adds 1_000_000 / frameRate microseconds on top of a fixed 132 us offset. At 25
     * fps, frame 25 gets 132 + 1_000_000 = 1_000_132 us.
     */
    private fun frameTimeUs(frameIndex: Long) =
        132 + (frameIndex * 1_000_000L) / frameRate

    private val TAG = "VideoEncoder"

    private fun convertArgbToYuv(
        argbData: IntArray,
        width: Int,
        height: Int,
        colorFormat: Int
    ): ByteArray {
        // A 4:2:0 frame holds full-size luma plus two quarter-size chroma areas, so 640x480 needs
        // 307200 + 76800 + 76800 = 460800 bytes.
        val size = width * height * 3 / 2
        val yuv = ByteArray(size)

        // The encoder's color format picks the routine: Planar goes to convertArgbToYv12,
        // PackedPlanar to convertArgbToNv21, SemiPlanar to convertArgbToNv12, PackedSemiPlanar to
        // convertArgbToPacked, and anything else to convertArgbToI420. Note that convertArgbToI420
        // takes its arrays in the opposite order.
        when (colorFormat) {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar -> {
                convertArgbToYv12(yuv, argbData, width, height)
            }

            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar -> {
                convertArgbToNv21(yuv, argbData, width, height)

            }

            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar -> {
                convertArgbToNv12(yuv, argbData, width, height)

            }

            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar -> {
                convertArgbToPacked(yuv, argbData, width, height)

            }

            else -> {
                convertArgbToI420(argbData, yuv, width, height)
            }
        }
        return yuv
    }

    /**
     * Writes luma for every pixel and one U and one V sample per 2x2 block, taken from the block's
     * top-left pixel. U goes to a plane starting at frameSize and V to one starting a quarter
     * frame later.
     */
    private fun convertArgbToYv12(yuv: ByteArray, argb: IntArray, width: Int, height: Int) {
        val frameSize = width * height
        var pos = 0
        var yPos = 0
        var vPos = frameSize + (frameSize / 4)
        var uPos = frameSize

        for (j in 0 until height) {
            for (i in 0 until width) {
                val r = (argb[pos] and 0xff0000) shr 16
                val g = (argb[pos] and 0xff00) shr 8
                val b = argb[pos] and 0xff

                // Integer studio-range BT.601-style formulas put luma in 16..235 and centre chroma
                // on 128. For white (255,255,255), y = ((220*255 + 128) shr 8) + 16 = 219 + 16 =
                // 235.
                val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128

                yuv[yPos++] = (if (y < 0) 0 else if (y > 255) 255 else y).toByte()
                // pos counts pixels across rows, so pos % 2 picks even columns only when width is
                // even. Together with even rows, each 2x2 block contributes one chroma pair.
                if (j % 2 == 0 && pos % 2 == 0) {
                    yuv[vPos++] = (if (v < 0) 0 else if (v > 255) 255 else v).toByte()
                    yuv[uPos++] = (if (u < 0) 0 else if (u > 255) 255 else u).toByte()
                }
                pos++
            }
        }
    }

    /**
     * Works in two passes: luma for all pixels, then chroma sampled from the top-left pixel of
     * each 2x2 block.
     */
    private fun convertArgbToI420(argbData: IntArray, yuv: ByteArray, width: Int, height: Int) {
        val frameSize = width * height
        var pos = 0
        var yPos = 0
        for (j in 0 until height) {
            for (i in 0 until width) {
                val r = (argbData[pos] and 0xff0000) shr 16
                val g = (argbData[pos] and 0xff00) shr 8
                val b = argbData[pos] and 0xff

                val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16

                yuv[yPos++] = y.coerceIn(0, 255).toByte()

                pos++
            }
        }

        // Chroma planes: one U and one V sample per 2x2 block
        var uPos = frameSize
        var vPos = frameSize + frameSize / 4
        pos = 0
        for (j in 0 until height step 2) {
            for (i in 0 until width step 2) {
                val r = (argbData[pos] and 0xff0000) shr 16
                val g = (argbData[pos] and 0xff00) shr 8
                val b = argbData[pos] and 0xff

                val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128
                val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128

                yuv[uPos++] = u.coerceIn(0, 255).toByte()
                yuv[vPos++] = v.coerceIn(0, 255).toByte()
                pos += 2
            }
            // After a row of step-2 steps pos has advanced width pixels, and adding width skips
            // the odd row. With width 4, pos visits 0 and 2, reaches 4, then jumps to 8.
            pos += width
        }
    }

    /**
     * Uses the same sampling and plane order as convertArgbToYv12: a U plane at frameSize, then a
     * V plane a quarter frame later.
     */
    private fun convertArgbToNv21(yuv: ByteArray, argb: IntArray, width: Int, height: Int) {
        val frameSize = width * height
        var yPos = 0
        var uPos = frameSize
        var vPos = frameSize + frameSize / 4
        var pos = 0

        for (j in 0 until height) {
            for (i in 0 until width) {
                val r = (argb[pos] and 0xff0000) shr 16
                val g = (argb[pos] and 0xff00) shr 8
                val b = argb[pos] and 0xff

                val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128

                yuv[yPos++] = (if (y < 0) 0 else if (y > 255) 255 else y).toByte()
                if (j % 2 == 0 && pos % 2 == 0) {
                    yuv[uPos++] = (if (u < 0) 0 else if (u > 255) 255 else u).toByte()
                    yuv[vPos++] = (if (v < 0) 0 else if (v > 255) 255 else v).toByte()
                }
                pos++
            }
        }
    }

    /**
     * Writes the luma plane, then one interleaved chroma area holding a U then a V byte for each
     * 2x2 block.
     */
    private fun convertArgbToPacked(yuv: ByteArray, argb: IntArray, width: Int, height: Int) {
        var yPos = 0
        var uvPos = width * height
        var pos = 0

        for (j in 0 until height) {
            for (i in 0 until width) {
                val r = (argb[pos] and 0xff0000) shr 16
                val g = (argb[pos] and 0xff00) shr 8
                val b = argb[pos] and 0xff

                val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128

                yuv[yPos++] = (if (y < 0) 0 else if (y > 255) 255 else y).toByte()
                if (j % 2 == 0 && pos % 2 == 0) {
                    yuv[uvPos++] = (if (u < 0) 0 else if (u > 255) 255 else u).toByte()
                    yuv[uvPos++] = (if (v < 0) 0 else if (v > 255) 255 else v).toByte()
                }
                pos++
            }
        }
    }

    /**
     * Produces the same layout as convertArgbToPacked. For 4x2 pixels, bytes 0..7 are luma and
     * bytes 8..11 are U0 V0 U1 V1.
     */
    private fun convertArgbToNv12(yuv: ByteArray, argb: IntArray, width: Int, height: Int) {
        val frameSize = width * height
        var yPos = 0
        var uvPos = frameSize
        var pos = 0

        for (j in 0 until height) {
            for (i in 0 until width) {
                val r = (argb[pos] and 0xff0000) shr 16
                val g = (argb[pos] and 0xff00) shr 8
                val b = argb[pos] and 0xff

                val y = ((66 * r + 129 * g + 25 * b + 128) shr 8) + 16
                val v = ((112 * r - 94 * g - 18 * b + 128) shr 8) + 128
                val u = ((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128

                yuv[yPos++] = (if (y < 0) 0 else if (y > 255) 255 else y).toByte()
                if (j % 2 == 0 && pos % 2 == 0) {
                    yuv[uvPos++] = (if (u < 0) 0 else if (u > 255) 255 else u).toByte()
                    yuv[uvPos++] = (if (v < 0) 0 else if (v > 255) 255 else v).toByte()
                }
                pos++
            }
        }
    }

    /**
     * Scans codecs in list order and returns the first encoder that advertises AVC and also lists
     * one of the four YUV 4:2:0 formats, paired with that format. The chosen format is the first
     * match in the codec's own colorFormats order. An AVC encoder with none of these formats is
     * left via break, moving to the next codec. With no match at all the result is (null, 0),
     * which configure rejects.
     */
    private fun findAvcEncoder(): Pair<MediaCodecInfo?, Int> {
        val codecList = MediaCodecList.getCodecCount()
        var colorFormat: Int?

        for (i in 0 until codecList) {
            val codecInfo = MediaCodecList.getCodecInfoAt(i)
            if (!codecInfo.isEncoder) continue

            val supportedTypes = codecInfo.supportedTypes
            for (type in supportedTypes) {
                if (type == MediaFormat.MIMETYPE_VIDEO_AVC) {
                    val capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                    colorFormat = capabilities.colorFormats.find { it in listOf(
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
                    )}
                    if (colorFormat != null) return Pair(codecInfo, colorFormat)
                    break
                }
            }
        }
        return Pair(null, 0)
    }

    /**
     * Stops and releases the codec, then stops the muxer if it was started. The muxer is released
     * in a finally block, so it is freed even when stop throws. Muxer errors are caught here,
     * while codec errors propagate to start's finally.
     */
    fun release() {
        encoding = false
        if (codec != null) {
            codec?.stop()
            codec?.release()
        }
        if (muxer != null) {
            try {
                try {
                    if (muxerStarted) {
                        muxer?.stop()
                    }
                } finally {
                    muxer?.release()
                }
            } catch (exception: Exception) {
                // Failure is reported here unless start already marked the run as failed.
                if (!failed) {
                    failed = true
                    iProvider.progress(-1f)
                }
                exception.printStackTrace()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun getAvcCapabilities(): MediaCodecInfo.CodecCapabilities {
        val codecCount = MediaCodecList.getCodecCount()
        var selectedCodecInfo: MediaCodecInfo? = null

        for (i in 0 until codecCount) {
            if (selectedCodecInfo != null)
                break

            val codecInfo = MediaCodecList.getCodecInfoAt(i)
            if (codecInfo.isEncoder) {
                val supportedTypes = codecInfo.supportedTypes
                var avcSupported = false

                for (type in supportedTypes) {
                    if (type == MediaFormat.MIMETYPE_VIDEO_AVC) {
                        avcSupported = true
                        break
                    }
                }

                if (avcSupported)
                    selectedCodecInfo = codecInfo
            }
        }
        return selectedCodecInfo!!.getCapabilitiesForType(
            MediaFormat.MIMETYPE_VIDEO_AVC)
    }

    /**
     * getPixels copies the top-left outputWidth x outputHeight pixels with row stride outputWidth.
     * Passing even-rounded sizes therefore drops a trailing odd row or column.
     */
    private fun bitmapToYuv(outputWidth: Int, outputHeight: Int, scaled: Bitmap?): ByteArray {
        val argb = IntArray(outputWidth * outputHeight)
        scaled!!.getPixels(
            argb,
            0,
            outputWidth,
            0,
            0,
            outputWidth,
            outputHeight
        )
        return convertArgbToYuv(
            argb,
            outputWidth,
            outputHeight,
            colorFormat
        )
    }

    @Throws(IOException::class)
    private fun configure(bitmapWidth: Int, bitmapHeight: Int) {
        val pair = findAvcEncoder()
        val encoderInfo = pair.first
        if (encoderInfo == null)
            throw IllegalStateException("No suitable encoder found")
        colorFormat = pair.second
        Logger.d(TAG, "color format $colorFormat")
        // Rounds down to even, because 4:2:0 chroma covers 2x2 blocks; 1081 becomes 1080.
        val safeWidth = bitmapWidth / 2 * 2
        val safeHeight = bitmapHeight / 2 * 2
        val format = MediaFormat.createVideoFormat(
            MediaFormat.MIMETYPE_VIDEO_AVC,
            safeWidth,
            safeHeight
        ).apply {
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                colorFormat,
            )
            // Gives about 4 bits per pixel per second: 1920x1080 yields 960*8*1080 = 8,294,400
            // bps.
            setInteger(MediaFormat.KEY_BIT_RATE, safeWidth / 2 * 8 * safeHeight)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            // Requests one key frame every 10 seconds.
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10)
        }
        try {
            val encoder = MediaCodec.createByCodecName(encoderInfo.name)
            // If configure or start throws, the encoder is released and the error rethrown, so
            // codec never holds a half-set-up encoder.
            try {
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                encoder.start()
            } catch (startException: Exception) {
                encoder.release()
                throw startException
            }
            codec = encoder
            // MediaMuxer throws IOException when it cannot open the path. That error is logged and
            // rethrown to start.
            if (out.exists().not())
                out.createNewFile()
            muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // Resetting trackIndex makes drainEncoder add a track on the first format change.
            trackIndex = -1
            muxerStarted = false
            encoding = true
        } catch (exception: IOException) {
            Logger.d(TAG, "Error initializing encoder ")
            exception.printStackTrace()
            throw exception
        }
    }

    /**
     * Each pass takes an input buffer, fills it with the next frame or an end-of-stream marker,
     * then drains whatever output is ready. bitmapFirst serves as frame 0 without another call to
     * next.
     */
    private suspend fun encodeFrames(bitmapFirst: Bitmap) {
        encoding = true
        val bufferInfo = MediaCodec.BufferInfo()
        var frameIndex = 0L
        var currentBitmap: Bitmap? = bitmapFirst

        while (encoding) {
            val inputBufferIndex = codec!!.dequeueInputBuffer(timeoutUs)
            // No input buffer freed within timeoutUs, so the loop sleeps 50 ms and retries. An
            // interrupt only reports -1 progress and the loop continues.
            if (inputBufferIndex < 0) {
                try {
                    Thread.sleep(50)
                } catch (_: InterruptedException) {
                    iProvider.progress(-1f)
                }
                continue
            }

            val frameTimeUs = frameTimeUs(frameIndex)
            // Fraction done before this frame, so frame 10 of 40 reports 0.25. size is read again
            // on every pass.
            val progress = (frameIndex.toFloat() / iProvider.size())
            iProvider.progress(progress)

            // Fetches a new bitmap only after frame 0. If next returns null, the else branch ends
            // the stream early.
            if (frameIndex < iProvider.size() && currentBitmap == null)
                currentBitmap = iProvider.next()
            if (frameIndex < iProvider.size() && currentBitmap != null) {
                // Rescales to the size fixed by the first frame. Rounding to even the same way
                // configure did keeps the YUV size equal to what the encoder was configured for.
                val adjusted = scaleToSupported(currentBitmap)
                val safeWidth = adjusted.width / 2 * 2
                val safeHeight = adjusted.height / 2 * 2

                val yuv = bitmapToYuv(
                    safeWidth,
                    safeHeight,
                    adjusted
                )
                val inputBuffer = codec!!.getInputBuffer(inputBufferIndex)!!
                inputBuffer.clear()
                inputBuffer.put(yuv)
                codec!!.queueInputBuffer(
                    inputBufferIndex,
                    0,
                    yuv.size,
                    frameTimeUs,
                    0
                )
                // Draining after each frame keeps output buffers flowing so the encoder can take
                // more input.
                drainEncoder(false, bufferInfo)
                frameIndex++
                currentBitmap = null
            } else {
                // An empty buffer flagged end of stream. drainEncoder(true) then keeps polling
                // until the encoder echoes that flag.
                codec!!.queueInputBuffer(
                    inputBufferIndex,
                    0,
                    0,
                    frameTimeUs,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
                encoding = false
                drainEncoder(true, bufferInfo)
                break
            }
        }
    }

    /**
     * The first call decides the output size from the encoder's maximum width and height, each
     * capped at 4096. Later calls only rescale bitmaps whose size differs, to exactly that size,
     * even if their aspect ratio differs.
     */
    private fun scaleToSupported(bitmap: Bitmap): Bitmap {
        if (!sizeResolved) {
            val maxWidth = min(
                4096,
                getAvcCapabilities().videoCapabilities.supportedWidths.upper
            )
            val maxHeight = min(
                4096,
                getAvcCapabilities().videoCapabilities.supportedHeights.upper
            )
            // For portrait input the width limit is the smaller maximum and the height limit the
            // larger. For landscape or square input it is the reverse, so the longer side gets the
            // larger bound.
            val maxEdge =
                if (bitmap.width < bitmap.height) min(maxWidth, maxHeight) else max(maxWidth, maxHeight)
            val minEdge =
                if (bitmap.width < bitmap.height) max(maxWidth, maxHeight) else min(maxWidth, maxHeight)
            // Takes the tighter of the two ratios. 8000x4000 with limits 4096 and 2304 gives
            // min(0.512, 0.576) = 0.512, so 4096x2048. A factor above 1 keeps the bitmap, so
            // frames are never upscaled.
            val scaleFactor = min(maxEdge / bitmap.width.toFloat(), minEdge / bitmap.height.toFloat())
            val scaled =
                if (scaleFactor > 1f) bitmap
                else Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scaleFactor).toInt(),
                    (bitmap.height * scaleFactor).toInt(),
                    true
                )
            outputWidth = scaled.width
            outputHeight = scaled.height
            sizeResolved = true
            return scaled
        } else if (bitmap.width != outputWidth || bitmap.height != outputHeight)
            return Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, true)
        return bitmap
    }

    @Suppress("DEPRECATION")
    private fun drainEncoder(endOfStream: Boolean, bufferInfo: MediaCodec.BufferInfo) {
        while (true) {
            val outputBufferIndex = codec!!.dequeueOutputBuffer(bufferInfo, timeoutUs)
            when {
                outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                }

                outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER ->
                    if (!endOfStream)
                        break

                // The output format arrives before any frame data. The first such event adds the
                // single track and starts the muxer.
                outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    if (trackIndex == -1) {
                        trackIndex = muxer!!.addTrack(codec!!.outputFormat)
                        muxer!!.start()
                        muxerStarted = true
                    }
                }

                outputBufferIndex >= 0 -> {
                    val encoderOutputBuffer = codec!!.getOutputBuffer(outputBufferIndex)
                        ?: throw IllegalStateException("encoderOutputBuffer[$outputBufferIndex] was null")

                    // Codec-config buffers are not written as samples. A zero size skips the
                    // write, but the buffer is still released below.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0)
                        bufferInfo.size = 0

                    if (bufferInfo.size != 0) {
                        if (!muxerStarted) {
                            Logger.d(TAG, "Attempting to write sample before muxer started")
                            break
                        }
                        // Limits the buffer to the valid bytes described by bufferInfo before
                        // writing.
                        encoderOutputBuffer.position(bufferInfo.offset)
                        encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        try {
                            muxer!!.writeSampleData(
                                trackIndex,
                                encoderOutputBuffer,
                                bufferInfo
                            )
                        } catch (exception: Exception) {
                            Logger.e(
                                "$TAG: muxer writeSampleData error ${exception.message}"
                            )
                            exception.printStackTrace()
                            throw exception
                        }
                    }

                    // Hands the buffer back to the codec for reuse. The end-of-stream flag ends
                    // the final drain.
                    codec!!.releaseOutputBuffer(outputBufferIndex, false)
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0)
                        break
                }

                else -> {
                    // Any other negative result ends this drain pass.
                    Logger.d(
                        TAG,
                        "unexpected result from encoder.dequeueOutputBuffer: $outputBufferIndex"
                    )
                    break
                }
            }
        }
    }

    /**
     * Returns at once, and the work runs on Dispatchers.IO. An empty provider or a null first
     * bitmap ends the job with no output, but release still runs.
     */
    fun start() {
        scope.launch(Dispatchers.IO) {
            try {
                if (iProvider.size() <= 0)
                    return@launch
                val firstBitmap = iProvider.next() ?: return@launch
                // Scaling here fixes outputWidth and outputHeight before configure. When
                // encodeFrames rescales this same bitmap, nothing changes, because the sizes
                // already match.
                val scaledFirst = scaleToSupported(firstBitmap)
                configure(scaledFirst.width, scaledFirst.height)
                encodeFrames(scaledFirst)
            } catch (t: Throwable) {
                t.printStackTrace()
                failed = true
                iProvider.progress(-1f)
            } finally {
                try {
                    release()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }
}
