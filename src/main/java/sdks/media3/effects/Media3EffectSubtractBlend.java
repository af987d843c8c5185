package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay subtracted from the frame.
 */
public final class Media3EffectSubtractBlend extends Media3EffectGpuImageBlend {
   public Media3EffectSubtractBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageSubtractBlendFilter.SUBTRACT_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
