package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay applied as soft light.
 */
public final class Media3EffectSoftLightBlend extends Media3EffectGpuImageBlend {
   public Media3EffectSoftLightBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageSoftLightBlendFilter.SOFT_LIGHT_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
