/*
 * Renders bitmaps from a FrameSource onto an AVC encoder's input surface and writes the encoded
 * stream to a file through MediaMuxer. encode calls prepare to create the encoder, its input
 * surface and the muxer wrapper, makes the surface current and builds the renderer. It then loops:
 * drain encoder output into the muxer under the wrapper's lock, draw the current bitmap, stamp it
 * and swap it in. drainEncoder adds the track when the encoder reports its output format, which
 * starts the muxer. At end of stream it finishes the track and frees the encoder, and release in
 * encode's finally block frees whatever is still held.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Mp4Encoder {

    // 定義幾個不同的解析度常量
    public static final Point[] RESOLUTIONS = new Point[]{
            new Point(1920, 1080),  // 1080P
            new Point(1280, 720),   // 720P
            new Point(1024, 576),   // 576P
            new Point(720, 480),    // 480P
            new Point(640, 360),    // 360P
            new Point(480, 360),    // 360P
    };

    /**
     * Passed as KEY_I_FRAME_INTERVAL, where 0 asks MediaCodec for every frame to be a key frame.
     */
    private static final int I_FRAME_INTERVAL = 0;
    private static final int FRAME_RATE = 20;

    // Muxer
    public MuxerState muxerState;
    /**
     * The same wrapper that muxerState holds; release stops it and sets this field to null.
     */
    public MuxerWrapper muxer;

    // Video
    public EncoderSurface inputSurface;
    public TextureRenderer renderer;
    /**
     * setupRenderer fills this with the projection times the view, and every renderer.draw call
     * uses it.
     */
    public final float[] mvpMatrix = new float[16];
    public MediaCodec videoEncoder;

    // Generic
    public MediaCodec.BufferInfo bufferInfo;


    public final long baseTimeUs = 0;

    public void encode(Resources res, File outputFile, FrameSource source, int width, int height) {
        try {
            // An IOException from creating the codec lands in the catch below, and finally still
            // releases whatever prepare managed to set up.
            Point resolution = prepare(outputFile, width, height, 0);

            // The EGL surface must be current before setupRenderer issues GL calls such as
            // glViewport.
            inputSurface.makeCurrent();

            setupRenderer(res, resolution.x, resolution.y);

            Bitmap bitmap = source.getBitmap();
            // At least one frame is required; with none, the exception is caught below and release
            // runs without any sample having been written.
            if (bitmap == null){
                throw new IllegalStateException("No frame found");
            }
            // The loop checks this field after each drain, so it must start false or encoding
            // would stop before the first frame.
            endOfStream = false;

            // 時間戳此時設定爲 0
            int frameIndex = 1;
            // Trace: offset starts at 0 and limit at 50,000,000. Frame 1 is stamped 0, and offset
            // then rises to 50,000,000, which reaches limit. The next bitmap is fetched, offset
            // stays 50,000,000 and limit becomes 100,000,000, so frame 2 is stamped 50,000,000.
            // Each bitmap therefore yields exactly one frame, with stamps 50,000,000 apart.
            long offset = 0;
            // 下一幀的時間戳
            long limit = 50 * 1000 * 1000;

            while (true) {
                // Feed any pending encoder output into the muxer.
                synchronized (muxer.getLock(muxerState.getMuxer(muxerState))) {
                    // Pending output is drained before each new frame. It happens under the same
                    // lock that release takes before stopping the muxer.
                    drainEncoder(videoEncoder, bufferInfo, muxerState, endOfStream);
                }
                // The field is true either after the source ran out (set below, then fully drained
                // on this pass) or after drainEncoder met an end of stream it did not request.
                if (endOfStream) break;

                // 渲染該幀
                renderer.updateBitmap(bitmap, frameIndex);
                renderer.draw(mvpMatrix);

                // Set presentation time of the frame
                inputSurface.setPresentationTime(offset);

                // 更新下一幀的時間戳
                // offset is incremented until it reaches the limit
                offset += 50 * 1000 * 1000;
                // limit is extended whenever a new bitmap is taken
                if (offset >= limit) {
                    // A new bitmap is fetched only once offset reaches limit. A null result means
                    // the source is exhausted.
                    Bitmap frame = source.getBitmap();
                    // When the source is exhausted, the current bitmap stays and the frame drawn
                    // on this pass is still submitted by swapBuffers before the final drain.
                    if (frame != null) {
                        bitmap = frame;
                        frameIndex ++;
                        // offset equals limit at this point on every pass, so this keeps the
                        // stamps on multiples of 50,000,000.
                        offset = limit;
                        limit += 50 * 1000 * 1000;
                    } else {
                        // Signal end of stream
                        endOfStream = true;
                    }
                }

                // Submit the frame
                inputSurface.swapBuffers();
            }

        } catch (Exception e) {
            // Any failure, including a missing first frame, is only printed; encode does not
            // rethrow.
            e.printStackTrace();
        } finally {
            // Release all resources
            release();
        }
    }

    public boolean endOfStream;

    // Writes the encoder's pending output to the muxer.
    public final void drainEncoder(MediaCodec encoder, MediaCodec.BufferInfo bufferInfo,
                              MuxerState parent,
                              boolean endOfStream) {
        // Only the video encoder takes Surface input, which is ended with signalEndOfInputStream;
        // this is sent before polling so the encoder can emit its end-of-stream buffer.
        if (endOfStream && encoder == videoEncoder) encoder.signalEndOfInputStream();

        MuxerWrapper muxer = parent.getMuxer(parent);

        // Output buffers are indexed by the status that dequeueOutputBuffer returns, and the array
        // is refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        while (true) {
            // Each call waits up to 100 microseconds.
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 100);
            // While frames are still coming, having no output means returning to rendering; at end
            // of stream the loop keeps polling until the end-of-stream buffer arrives.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Not expected for an encoder
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (muxer.isStarted(muxer)) {
                    Log.e("MP4Encoder", "Format changed after muxer start");
                } else {
                    // The track can only be added now, because the output format is known only
                    // after encoding has started, not in prepare.
                    MediaFormat outputFormat = encoder.getOutputFormat();

                    // now that we have the Magic Goodies, start the muxer
                    parent.setTrackIndex(parent, muxer.addTrack(muxer, outputFormat));

                    // With the single video track, adding it starts the muxer and this check
                    // passes, so draining continues; with more tracks, the loop stops until the
                    // rest are added.
                    if (!muxer.hasAllTracksAdded(muxer)) {
                        break;      // out of while
                    }
                }
            } else if (encoderStatus < 0) {
                // let's ignore it
                String trackType = encoder == videoEncoder ? "video" : "audio";
                // Any other negative status is only logged, and polling continues.
                Log.w("MP4Encoder", "Unexpected result from " + trackType + " encoder.dequeueOutputBuffer: " + encoderStatus);
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    String trackType = encoder == videoEncoder ? "Video" : "Audio";
                    throw new RuntimeException(trackType + " encoderOutputBuffer " + encoderStatus + " was null");
                }

                // Codec config buffers get size 0 rather than being skipped, so they still reach
                // releaseOutputBuffer below.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    // video: SPS and PPS data
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {
                    // Samples that arrive before the muxer has started are logged and dropped.
                    if (!muxer.isStarted(muxerState.getMuxer(parent))) {
                        Log.e("MP4Encoder", "Muxer not started; dropping " + (encoder == videoEncoder ? "video" : "audio") + " frames");
                    } else {
                        // Narrows the buffer to the sample's bytes; for example, offset 0 and size
                        // 4096 give position 0 and limit 4096.
                        encodedData.position(bufferInfo.offset);
                        encodedData.limit(bufferInfo.offset + bufferInfo.size);

                        // keep audio timestamps from going backwards
                        if (encoder == audioEncoder) {
                            // Applies only to audioEncoder: a timestamp older than the last one
                            // written is moved to 23219 past it, and each written timestamp
                            // becomes the new floor.
                            if (bufferInfo.presentationTimeUs < lastAudioPtsUs) {
                                bufferInfo.presentationTimeUs = lastAudioPtsUs + 23219;
                            }
                            lastAudioPtsUs = bufferInfo.presentationTimeUs;
                        }

                        // Negative timestamps are clamped to 0 before writing.
                        if (bufferInfo.presentationTimeUs < 0) {
                            Log.w("MP4Encoder", "Zero presentation time: " + bufferInfo.presentationTimeUs);
                            bufferInfo.presentationTimeUs = 0;
                        }
                        // Uses the track index that the format-changed branch stored in
                        // muxerState.
                        muxer.getMediaMuxer(muxer).writeSampleData(muxerState.getTrackIndex(parent), encodedData, bufferInfo);
                    }
                }

                // no need to keep buffer
                encoder.releaseOutputBuffer(encoderStatus, false);

                // BUFFER_FLAG_END_OF_STREAM detected
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // endOfStream here is the caller's argument, not the field. An end-of-stream
                    // buffer that arrives without being requested sets the field, so encode's loop
                    // stops.
                    if (!endOfStream) {
                        String trackType = encoder == videoEncoder ? "video" : "audio";
                        Log.e("MP4Encoder", "Reached end of " + trackType + " stream unexpectedly");
                        this.endOfStream = true;
                        break;      // out of while
                    } else {
                        // Expected end: finishing the one video track reaches trackCount and stops
                        // the muxer, and then the encoder is freed and videoEncoder becomes null.
                        muxer.markTrackFinished(muxer);
                        if (encoder == videoEncoder) {
                            Log.i("MP4Encoder", "Stopping and releasing video encoder");
                            releaseVideo();
                        } else if (encoder == audioEncoder) {
                            Log.i("MP4Encoder", "Stopping and releasing audio encoder");
                            releaseAudio();
                        }
                        break;      // out of while
                    }
                }
            }
        }
    }

    /**
     * Creates the renderer with a quad whose corners sit at ±1, sets the viewport to the output
     * size, and stores projection times view in mvpMatrix.
     */
    public final void setupRenderer(Resources res, int width, int height) {
        renderer = new TextureRenderer(res, width, height);

        // Sets vertex array of the renderer
        renderer.setVertices(-1f, 1f,   // top left (V0)
                -1f, -1f,  // bottom left (V1)
                1f, -1f,   // bottom right (V2)
                1f, 1f);   // top right (V3)
        GLES20.glViewport(0, 0, width, height);

        // Example: 1280 by 720 gives a ratio of about 1.78, so the frustum spans -1.78 to 1.78
        // horizontally and -1 to 1 vertically, with near 3 and far 7; a height of 0 would make the
        // ratio infinite.
        float ratio = (float) width / height;

        // Create a new perspective projection matrix.
        float[] projection = new float[16];
        float[] camera =  new float[16];
        Matrix.frustumM(projection, 0, -ratio, ratio, -1, 1, 3, 7);
        // The eye sits at z = -3, looking at the origin with +y up.
        Matrix.setLookAtM(camera, 0, 0, 0, -3, 0, 0, 0, 0, 1, 0);
        // Transformation matrix
        Matrix.multiplyMM(mvpMatrix, 0, projection, 0, camera, 0);
    }

    public final Point prepare(File file, int width, int height, int level) throws IOException {
        bufferInfo = new MediaCodec.BufferInfo();
        muxerState = new MuxerState();

        // Video setup
        MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        // Surface color format is needed because frames enter through createInputSurface rather
        // than through byte buffers.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 12288000); // bits per second
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

        // Throws IOException if no encoder for this type can be created, and encode's catch
        // handles it.
        videoEncoder = MediaCodec.createEncoderByType("video/avc");
        videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // Create the input surface for rendering
        inputSurface = new EncoderSurface(videoEncoder.createInputSurface());

        // createInputSurface has to come after configure and before start, which is the order used
        // here.
        videoEncoder.start();

        // Create a MediaMuxer. We can't add the video track yet, we
        // need to wait for the encoded format to be determined before
        // we can do that.
        String outputPath = file.getAbsolutePath();
        Log.i("MP4Encoder", "Setting MP4 output path to " + outputPath);

        // hasAudio false gives a trackCount of 1, so the muxer starts as soon as the video track
        // is added.
        muxer = new MuxerWrapper(0, outputPath, false);
        // -1 marks that no track exists yet; drainEncoder overwrites it on
        // INFO_OUTPUT_FORMAT_CHANGED.
        muxerState.setTrackIndex(muxerState, -1);
        muxerState.setMuxer(muxerState, muxer);

        // Returns the requested size unchanged, and encode sizes the renderer from it.
        return new Point(width, height);
    }

    /**
     * Each step checks for null and clears its field, so calling this again, or after drainEncoder
     * has already freed the encoder, does nothing more.
     */
    public final void release() {
        releaseVideo();
        releaseAudio();
        if (muxer != null) {
            // Takes the same lock encode holds while draining, so stopping cannot overlap a write
            // in progress.
            synchronized (muxer.getLock(muxer)) {
                muxer.stopMuxerOf(muxer);
                muxer = null;
            }
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    public long lastAudioPtsUs = 0;
    public MediaCodec audioEncoder;
    /**
     * The audio timestamp floor is reset even when there is no audio encoder.
     */
    public final void releaseAudio() {
        lastAudioPtsUs = 0;
        if (audioEncoder != null) {
            try {
                // stop throws IllegalStateException when the codec is not running; it is ignored
                // so that release still runs.
                audioEncoder.stop();
            } catch (IllegalStateException ignored) {
            }
            audioEncoder.release();
            audioEncoder = null;
        }
    }

    public final void releaseVideo() {
        if (videoEncoder != null) {
            try {
                videoEncoder.stop();
            } catch (IllegalStateException ignored) {
            }
            videoEncoder.release();
            videoEncoder = null;
        }
    }

    /**
     * Counts added and finished tracks against trackCount, starting the MediaMuxer once all are
     * added and stopping it once all are finished.
     */
    public static class MuxerWrapper {
        public int addedTrackCount = 0;
        public int finishedTrackCount = 0;
        public boolean started = false;

        public MediaMuxer mediaMuxer;
        public final int trackCount;

        // Guards the muxer between the encoding loop and release.
        public final Object lock = new Object();

        public MuxerWrapper(int format, String outputPath, boolean hasAudio) {
            trackCount = hasAudio? 2: 1;

            createMuxer(format, outputPath);
        }

        public final void stopMuxer() {
            if (mediaMuxer != null) {
                if (!hasAllTracksFinished()) {
                    Log.e("MP4Encoder", "Stopping muxer before all tracks have been added");
                }
                if (!started) {
                    Log.e("MP4Encoder", "Stopping muxer before it was started");
                }
                // Both checks above only log. stop's IllegalStateException, thrown for example
                // when the muxer never started, is ignored so release still runs, and the counters
                // reset afterwards.
                try {
                    mediaMuxer.stop();
                } catch (IllegalStateException ignored) {
                }
                mediaMuxer.release();
                mediaMuxer = null;
                started = false;
                addedTrackCount = 0;
                finishedTrackCount = 0;
            }
        }

        /**
         * MediaMuxer cannot start until every track is added, so start waits for the count to
         * reach trackCount; with trackCount 1, the first call starts it.
         */
        public final int addTrackInternal(MediaFormat track) {
            addedTrackCount++;

            int idx = mediaMuxer.addTrack(track);

            if (addedTrackCount == trackCount) {
                mediaMuxer.start();
                started = true;
            }

            return idx;
        }

        public final boolean hasAllTracks() {
            return addedTrackCount == trackCount;
        }

        public final boolean hasAllTracksFinished() {
            return finishedTrackCount == trackCount;
        }

        /**
         * The last finished track stops and releases the muxer, so a later stopMuxer from release
         * finds mediaMuxer null and does nothing.
         */
        public final void finishTrack() {
            finishedTrackCount++;
            if (finishedTrackCount == trackCount) {
                stopMuxer();
            }
        }

        public final void createMuxer(int format, String outputPath) {
            // Stops any muxer already held before replacing it.
            stopMuxer();
            try {
                mediaMuxer = new MediaMuxer(outputPath, format);
            } catch (IOException e) {
                // A creation failure is only logged, and mediaMuxer then stays null.
                Logger2.error("MediaMuxer creation failed", e);
            }
        }

        public static MediaMuxer getMediaMuxer(MuxerWrapper wrapper) {
            return wrapper.mediaMuxer;
        }
        public static boolean isStarted(MuxerWrapper wrapper) {
            return wrapper.started;
        }

        public static Object getLock(MuxerWrapper wrapper) {
            return wrapper.lock;
        }

        public static int addTrack(MuxerWrapper wrapper, MediaFormat format) {
            return wrapper.addTrackInternal(format);
        }

        public static boolean hasAllTracksAdded(MuxerWrapper wrapper) {
            return wrapper.hasAllTracks();
        }

        public static void markTrackFinished(MuxerWrapper wrapper) {
            wrapper.finishTrack();
        }

        public static void stopMuxerOf(MuxerWrapper wrapper) {
            wrapper.stopMuxer();
        }
    }

    /**
     * Pairs the muxer wrapper with the track index that samples are written to; prepare sets the
     * index to -1 along with the muxer, and drainEncoder fills in the real index.
     */
    public static class MuxerState {
        public int trackIndex = 0;
        public MuxerWrapper muxer;

        public static int getTrackIndex(MuxerState state) {
            return state.trackIndex;
        }

        public static MuxerWrapper getMuxer(MuxerState state) {
            return state.muxer;
        }

        public static void setTrackIndex(MuxerState state, int idx) {
            state.trackIndex = idx;
        }

        public static void setMuxer(MuxerState state, MuxerWrapper wrapper) {
            state.muxer = wrapper;
        }
    }

    /**
     * Returns one bitmap per call; null ends the stream, and null on the first call makes encode
     * fail.
     */
    public interface FrameSource {
        Bitmap getBitmap();
    }

}
