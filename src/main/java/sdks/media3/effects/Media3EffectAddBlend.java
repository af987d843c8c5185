package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the sum of frame and overlay.
 */
public final class Media3EffectAddBlend extends Media3EffectGpuImageBlend {
   public Media3EffectAddBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageAddBlendFilter.ADD_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
