package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay drawn over the frame by its alpha.
 */
public final class Media3EffectSourceOverBlend extends Media3EffectGpuImageBlend {
   public Media3EffectSourceOverBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageSourceOverBlendFilter.SOURCE_OVER_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
