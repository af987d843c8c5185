package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.IOException
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The masked filter's helpers: effect images, bitmap sizing, masks and lifecycle callbacks.

/** The effect image at [source] (an entry of a filter package), decoded off the main thread. */
suspend fun Context.loadBitmap(source: ImageSource.EffectFileRef): Bitmap = withContext(Dispatchers.IO) {
    source.openStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("Cannot decode $source")
}

/** The bitmap at [scale] times its size, at least one pixel each way. */
fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap = Bitmap.createScaledBitmap(
    bitmap,
    (bitmap.width * scale).roundToInt().coerceAtLeast(1),
    (bitmap.height * scale).roundToInt().coerceAtLeast(1),
    true,
)

/** The middle [width] x [height] of the bitmap (at most the bitmap). */
fun cropBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
    val w = width.coerceIn(1, bitmap.width)
    val h = height.coerceIn(1, bitmap.height)
    return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
}

/** The blend mode a colour overlay names by its key; an unknown key draws normally. */
fun toOverlayMode(key: String): BlendModes.BlendMode2 =
    BlendModes.BlendMode2.fromValue(key) ?: BlendModes.BlendMode2.Normal

/**
 * The filter drawn only inside the mask's circle: the mask's centre is a fraction of the photo's
 * width and height, its radius a share (0.02 to 1) of the photo's diagonal, as the editor view
 * draws it; [ratio] is the photo's width over its height.
 */
fun applyMask(filter: GPUImageFilter, mask: BackgroundSetting.MaskedFilter, ratio: Float): GPUImageFilter {
    val diagonal = kotlin.math.sqrt(ratio * ratio + 1f)
    return MaskedRegionFilter(filter).apply {
        setCircle(mask.centerX, mask.centerY, diagonal * MathUtils.lerp(0.02f, 1f, mask.radius), ratio)
    }
}

/** Calls [onResume] each time the lifecycle is resumed. */
fun Lifecycle.addLifecycleCallbacks(onResume: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) = onResume()
    })
}
