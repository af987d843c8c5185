package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay applied as hard light.
 */
public final class Media3EffectHardLightBlend extends Media3EffectGpuImageBlend {
   public Media3EffectHardLightBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageHardLightBlendFilter.HARD_LIGHT_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
