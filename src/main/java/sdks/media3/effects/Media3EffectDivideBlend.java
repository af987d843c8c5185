package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the frame divided by the overlay.
 */
public final class Media3EffectDivideBlend extends Media3EffectGpuImageBlend {
   public Media3EffectDivideBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageDivideBlendFilter.DIVIDE_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
