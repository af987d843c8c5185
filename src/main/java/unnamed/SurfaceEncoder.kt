/*
 * Encodes frames drawn by a caller onto a MediaCodec input surface into an AVC video and passes
 * the encoded output to a Muxer created for the given path. recordVideo configures the codec, then
 * loops: it locks a canvas on the surface, lets drawFrame paint it, posts it and calls drain to
 * move any ready output into the muxer. A drawFrame result of true marks the last frame, after
 * which drain signals end of input and keeps polling until the codec reports end of stream. drain
 * starts the muxer when the codec reports its output format, so samples cannot be written before
 * that. Surface, codec and muxer are released in finally blocks even when encoding throws.
 */
package unnamed

import android.graphics.Canvas
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import java.nio.ByteBuffer
import kotlinx.coroutines.withContext

internal object SurfaceEncoder {
    
    
    /**
     * drawFrame is called once per frame with a locked canvas and returns true on the frame that
     * should be the last; useHardwareCanvas chooses lockHardwareCanvas over lockCanvas and
     * defaults to the result of isSupportedDevice.
     */
    public suspend fun recordVideo(
        path: String,
        width: Int,
        height: Int,
        frameRate: Float,
        useHardwareCanvas: Boolean = isSupportedDevice(),
        drawFrame: (Canvas) -> Boolean
    ) : Unit = withContext(xu3.b()) {
        // The BufferInfo becomes the receiver, so the this passed to drain is this one metadata
        // object, reused for every dequeued buffer.
        with(MediaCodec.BufferInfo()) {
            var suspendFrameRate = frameRate

            val mimeType = "video/avc"
            val codec = MediaCodec.createEncoderByType(mimeType)
            
            // Estimated for 30 fps, then clamped to the range the encoder supports
            var bitRate = (width * 0.28f * height * 30f).toInt()
            // For 1080x1920 the estimate is 1080 * 1920 * 0.28 * 30 = 17,418,240 bps; if the
            // capability query throws, the error is swallowed and the unclamped estimate is kept.
            runCatching {
                codec.codecInfo.getCapabilitiesForType(mimeType).videoCapabilities?.let { capabilities ->
                    val bitrateRange = capabilities.bitrateRange
                    if (bitrateRange != null && !bitrateRange.contains(bitRate)) {
                        bitRate = capabilities.bitrateRange.clamp(bitRate)
                    }
                }
            }

            val videoFormat = MediaFormat.createVideoFormat(mimeType, width, height).apply {
                setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                )
                setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                setFloat(MediaFormat.KEY_FRAME_RATE, suspendFrameRate)
                // A key frame is requested every 6 seconds of video, because this key is given in
                // seconds.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 6)
            }

            val muxer = Muxer(path, suspendFrameRate)
            var endOfStream: Boolean

            try {
                // Surface input needs this order: configure, then createInputSurface, then start.
                codec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                val surface = codec.createInputSurface()
                try {
                    codec.start()

                    // Runs before the first frame; without end of stream it returns as soon as the
                    // codec has no output ready.
                    drain(codec, muxer, this, false)

                    do {
                        val canvas: Canvas =
                            if (useHardwareCanvas) {
                                surface.lockHardwareCanvas()
                            } else {
                                surface.lockCanvas(null)
                            }

                        // drawFrame runs in the context from xu3.c() while the canvas is locked,
                        // and the canvas is posted afterwards even for the final frame.
                        endOfStream = withContext(xu3.c()) { drawFrame(canvas) }

                        surface.unlockCanvasAndPost(canvas)

                        drain(codec, muxer, this, endOfStream)
                    } while (!endOfStream)
                } finally {
                    surface.release()
                }
            } finally {
                runCatching { codec.stop() }
                runCatching { codec.release() }
                runCatching { muxer.release() }
            }
        }
    }
    
    /**
     * Returns false for two manufacturers matched by substring ignoring case and, from API 31 on,
     * for two SoC vendors matched exactly ignoring case; those devices fall back to lockCanvas.
     */
    private fun isSupportedDevice(): Boolean = Build.MANUFACTURER.run {
        !contains("xiaomi", true) && !contains("motorola", true) && !(Build.VERSION.SDK_INT >= 31 && Build.SOC_MANUFACTURER.let {
            it.equals("spreadtrum", true) || it.equals("unisoc", true)
        })
    }
    
    private fun drain(
        codec: MediaCodec,
        muxer: Muxer,
        bufferInfo: MediaCodec.BufferInfo,
        reachedEndOfStream: Boolean
    ) {
        if (reachedEndOfStream) {
            // Because the input is a surface, end of input is signalled through
            // signalEndOfInputStream instead of a flagged input buffer.
            codec.signalEndOfInputStream()
        }
        var encoderOutputBuffers: Array<ByteBuffer>? = codec.outputBuffers
        // Counts polls in a row without progress; any handled status resets it
        var attempts = 0
        do {
            // Each poll waits at most 1000 microseconds.
            when (val encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 1000)) {
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    if (!reachedEndOfStream) {
                        // Mid-stream, no output means nothing more to collect for now, so control
                        // returns to draw the next frame; only at end of stream is the poll
                        // retried.
                        return
                    }
                    attempts++
                }
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    encoderOutputBuffers = codec.outputBuffers
                    attempts = 0
                }
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // The muxer must be started once with the codec's output format; a second
                    // format change is logged and ends this drain without writing.
                    if (muxer.isStarted()) {
                        "format changed twice".e()
                        return
                    } else {
                        muxer.start(codec.outputFormat)
                    }
                    attempts = 0
                }
                else -> {
                    if (encoderStatus >= 0) {
                        val encoderOutputBuffer = encoderOutputBuffers?.get(encoderStatus)
                            ?: throw RuntimeException("encoderOutputBuffer $encoderStatus was null")

                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // The codec config data was pulled out and fed to the muxer when we got
                            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                            bufferInfo.size = 0
                        }

                        if (bufferInfo.size != 0) {
                            if (!muxer.isStarted()) {
                                "muxer hasn't started".e()
                                return
                            }

                            muxer.writeSampleData(encoderOutputBuffer, bufferInfo)
                        }

                        // Every dequeued buffer goes back to the codec, including config and empty
                        // ones, so the codec can reuse it.
                        codec.releaseOutputBuffer(encoderStatus, false)

                        // The codec's end-of-stream flag ends draining once the final buffer has
                        // been written and released.
                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            return
                        }
                        attempts = 0
                    } else {
                        attempts++
                    }
                }
            }
        } while (attempts < 10)
    }
}
