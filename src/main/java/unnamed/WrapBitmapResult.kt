package unnamed

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

class WrapBitmapResult(
    private val ref: Ref.ObjectRef<Bitmap>
) {
    /**
     * Reads ref.element on each call, so the current value is wrapped.
     */
    suspend operator fun invoke(): LoadResult<Bitmap> = ref.element.wrap()
}
