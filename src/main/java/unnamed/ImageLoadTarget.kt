package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** The target of a sticker image that is only loaded (its listener acts on it): it shows nothing. */
class ImageLoadTarget : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = Unit

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
