package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay's hue and saturation with the frame's luminosity.
 */
public final class Media3EffectColorBlend extends Media3EffectGpuImageBlend {
   public Media3EffectColorBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageColorBlendFilter.COLOR_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
