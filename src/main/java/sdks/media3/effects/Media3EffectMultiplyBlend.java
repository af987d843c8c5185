package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the product of frame and overlay.
 */
public final class Media3EffectMultiplyBlend extends Media3EffectGpuImageBlend {
   public Media3EffectMultiplyBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageMultiplyBlendFilter.MULTIPLY_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
