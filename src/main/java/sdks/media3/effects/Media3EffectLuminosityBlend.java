package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay's luminosity with the frame's hue and saturation.
 */
public final class Media3EffectLuminosityBlend extends Media3EffectGpuImageBlend {
   public Media3EffectLuminosityBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageLuminosityBlendFilter.LUMINOSITY_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
