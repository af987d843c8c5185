package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.BlendModeCompat
import androidx.media3.common.Effect
import com.xiaopo.flying.sticker.StickerParentView
import com.xiaopo.flying.sticker.StickerView
import sdks.media3.effects.Media3EffectAddBlend
import sdks.media3.effects.Media3EffectColorBlend
import sdks.media3.effects.Media3EffectColorBurnBlend
import sdks.media3.effects.Media3EffectColorDodgeBlend
import sdks.media3.effects.Media3EffectDarkenBlend
import sdks.media3.effects.Media3EffectDifferenceBlend
import sdks.media3.effects.Media3EffectExclusionBlend
import sdks.media3.effects.Media3EffectHardLightBlend
import sdks.media3.effects.Media3EffectHueBlend
import sdks.media3.effects.Media3EffectLightenBlend
import sdks.media3.effects.Media3EffectLuminosityBlend
import sdks.media3.effects.Media3EffectMultiplyBlend
import sdks.media3.effects.Media3EffectOverlayBlend
import sdks.media3.effects.Media3EffectSaturationBlend
import sdks.media3.effects.Media3EffectScreenBlend
import sdks.media3.effects.Media3EffectSoftLightBlend

/**
 * Puts [drawable] on [parent] as the sticker [sticker], which its tag keeps: centred in the
 * width x height container and scaled to fit half of it. Returns the new sticker's view.
 */
fun addStickerView(
    parent: StickerParentView,
    drawable: Drawable,
    sticker: VideoSticker,
    width: Int,
    height: Int,
    select: Boolean,
): StickerView {
    val item = DrawableSticker(drawable, sticker)
    item.tag = sticker
    val scale = minOf(width / 2f / item.width, height / 2f / item.height)
    item.matrix.postTranslate((width - item.width) / 2f, (height - item.height) / 2f)
    item.matrix.postScale(scale, scale, width / 2f, height / 2f)
    var added: StickerView? = null
    parent.addStickerImmediately(item, select) { view -> added = view as StickerView }
    return checkNotNull(added)
}

/**
 * The export effect that draws a sticker layer ([bitmap], the size of the video) over each frame
 * with the sticker's blend mode ([timing]); without one, or with a mode no blend shader does, it
 * is drawn over the frame.
 */
fun createStickerOverlay(timing: BlendModeCompat?, bitmap: Bitmap): Effect = when (timing) {
    BlendModeCompat.MULTIPLY, BlendModeCompat.MODULATE -> Media3EffectMultiplyBlend(bitmap, null)
    BlendModeCompat.SCREEN -> Media3EffectScreenBlend(bitmap, null)
    BlendModeCompat.OVERLAY -> Media3EffectOverlayBlend(bitmap, null)
    BlendModeCompat.DARKEN -> Media3EffectDarkenBlend(bitmap, null)
    BlendModeCompat.LIGHTEN -> Media3EffectLightenBlend(bitmap, null)
    BlendModeCompat.COLOR_DODGE -> Media3EffectColorDodgeBlend(bitmap, null)
    BlendModeCompat.COLOR_BURN -> Media3EffectColorBurnBlend(bitmap, null)
    BlendModeCompat.HARD_LIGHT -> Media3EffectHardLightBlend(bitmap, null)
    BlendModeCompat.SOFT_LIGHT -> Media3EffectSoftLightBlend(bitmap, null)
    BlendModeCompat.DIFFERENCE -> Media3EffectDifferenceBlend(bitmap, null)
    BlendModeCompat.EXCLUSION -> Media3EffectExclusionBlend(bitmap, null)
    BlendModeCompat.HUE -> Media3EffectHueBlend(bitmap, null)
    BlendModeCompat.SATURATION -> Media3EffectSaturationBlend(bitmap, null)
    BlendModeCompat.COLOR -> Media3EffectColorBlend(bitmap, null)
    BlendModeCompat.LUMINOSITY -> Media3EffectLuminosityBlend(bitmap, null)
    BlendModeCompat.PLUS -> Media3EffectAddBlend(bitmap, null)
    else -> BitmapOverlayEffect(bitmap, null)
}
