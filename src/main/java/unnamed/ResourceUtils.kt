package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Reads drawables, colours and dimensions from the app's resources and theme.
 */
object ResourceUtils {

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable =
        checkNotNull(ContextCompat.getDrawable(context, id))

    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /** The colour a theme attribute such as colorError points at. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun colorStateList(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes id: Int): Int =
        context.resources.getDimensionPixelSize(id)

    /** A tinted copy: the drawable is mutated, so other users of the same resource keep their colour. */
    @JvmStatic
    fun tint(drawable: Drawable, @ColorInt color: Int): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
}
