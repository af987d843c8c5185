package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay drawn over the frame by its alpha, keeping the combined alpha.
 */
public final class Media3EffectNormalBlend extends Media3EffectGpuImageBlend {
   public Media3EffectNormalBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageNormalBlendFilter.NORMAL_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
