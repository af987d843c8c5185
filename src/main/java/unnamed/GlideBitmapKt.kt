/*
 * Loads images through Glide as bitmaps from coroutines. loadBitmap builds one request from its
 * options, blocks on it on the IO dispatcher, copies the result and clears the request. The
 * Context helpers turn a null result into an exception. withListener lets a caller observe
 * successful loads without consuming Glide's callbacks.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Size
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.PreferredColorSpace
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Both callbacks return false, so Glide still delivers the result or error to the target; the
 * listener runs only on success.
 */
inline fun <T : Any> RequestBuilder<T>.withListener(crossinline listener: (resource: T) -> Unit) =
    addListener(object : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<T>,
            isFirstResource: Boolean
        ) = false

        override fun onResourceReady(
            resource: T,
            model: Any,
            target: Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            listener(resource)
            return false
        }
    })


/**
 * By default, full disk caching is on only when the resource is an ImageSource.Asset. A timeoutUs
 * of -1 skips the video frame options.
 */
@SuppressLint("CheckResult")
suspend fun loadBitmap(
    context: Context,
    resource: Any?,
    resolution: Size? = null,
    timeoutUs: Long = -1,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    hardware: Boolean = false,
    scaleType: ImageView.ScaleType? = null,
    animation: Boolean = false,
    cache: Boolean = resource is ImageSource.Asset
): Bitmap? {
    // Runs on the IO dispatcher because target.get() blocks until Glide finishes.
    return withContext(Dispatchers.IO) {
        val glide = Glide.with(context)
        var request: RequestBuilder<Bitmap> = glide
            .asBitmap().load(resource)
            .set(Downsampler.PREFERRED_COLOR_SPACE, PreferredColorSpace.SRGB)
        if (animation) {
            request = request.useAnimationPool(true)
        }
        if (cache) {
            request = request.diskCacheStrategy(DiskCacheStrategy.ALL)
        }
        if (resolution != null) {
            request = request.override(resolution.width, resolution.height).fitCenter()
        }
        if (timeoutUs != -1L) {
            // The frame time passed on is timeoutUs times 1000, so 2 becomes 2000.
            request = request.apply(
                RequestOptions().frame(timeoutUs * 1000).set(VideoDecoder.FRAME_OPTION, 3)
            )
        }
        when (scaleType) {
            ImageView.ScaleType.FIT_CENTER -> request = request.fitCenter()
            ImageView.ScaleType.CENTER_CROP -> request = request.centerCrop()
            else -> {}
        }
        val target = request.submit()
        val bitmap = try {
            // Copies into HARDWARE only when hardware is set and the device is on API 26 or later,
            // otherwise into config. The copy is immutable and outlives the clear in finally.
            target.get().copy(
                if (hardware && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else config,
                false
            )
        } catch (throwable: Throwable) {
            // If the coroutine was cancelled, ensureActive throws its CancellationException here,
            // so cancellation is not wrapped as a load failure.
            ensureActive()
            throw IllegalStateException("loadBitmap $resource $resolution $timeoutUs $config $hardware $scaleType", throwable)
        } finally {
            // Clears the target on success and on failure, releasing Glide's resources for this
            // request.
            glide.clear(target)
        }
        bitmap
    }
}

/** The image at [uri] at its full size; throws when it cannot be loaded. */
suspend fun Context.loadBitmap(uri: Uri): Bitmap = checkNotNull(loadBitmap(this, uri)) { "loadBitmap $uri" }

/** The image at [uri] at most [size]; throws when it cannot be loaded. */
suspend fun Context.loadBitmap(uri: Uri, size: Size): Bitmap = checkNotNull(loadBitmap(this, uri, size)) { "loadBitmap $uri" }

/** This bitmap scaled to [width] x [height], filtered. */
fun Bitmap.scaled(width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(this, width, height, true)
