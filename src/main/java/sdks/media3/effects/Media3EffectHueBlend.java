package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay's hue with the frame's saturation and luminosity.
 */
public final class Media3EffectHueBlend extends Media3EffectGpuImageBlend {
   public Media3EffectHueBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageHueBlendFilter.HUE_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
