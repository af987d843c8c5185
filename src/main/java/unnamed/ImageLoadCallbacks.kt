package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener

/** A Glide listener (the app's ActionListener) that runs [onFailed] when the image fails to load and [onReady] once it is ready. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ImageLoadCallbacks(onFailed: () -> Unit, onReady: () -> Unit): RequestListener<Drawable> =
    ActionListener({ onFailed() }, { onReady() }) as RequestListener<Drawable>
