package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the absolute difference of frame and overlay.
 */
public final class Media3EffectDifferenceBlend extends Media3EffectGpuImageBlend {
   public Media3EffectDifferenceBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageDifferenceBlendFilter.DIFFERENCE_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
