package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the frame darkened by linear burn with the overlay.
 */
public final class Media3EffectLinearBurnBlend extends Media3EffectGpuImageBlend {
   public Media3EffectLinearBurnBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageLinearBurnBlendFilter.LINEAR_BURN_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
