package unnamed

import com.bumptech.glide.RequestBuilder

/**
 * Loads one frame of a video through Glide's video decoder.
 */
object FrameImageLoader {

    /** The frame at timeUs (microseconds). */
    fun <T> load(request: RequestBuilder<T>, timeUs: Long): RequestBuilder<T> = request.frame(timeUs)

    /** The frame at positionMs (milliseconds, as the editor's timeline counts). */
    fun <T> videoFrame(request: RequestBuilder<T>, positionMs: Long): RequestBuilder<T> =
        load(request, positionMs * 1000)
}
