package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay's saturation with the frame's hue and luminosity.
 */
public final class Media3EffectSaturationBlend extends Media3EffectGpuImageBlend {
   public Media3EffectSaturationBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageSaturationBlendFilter.SATURATION_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
