package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the frame darkened by color burn with the overlay.
 */
public final class Media3EffectColorBurnBlend extends Media3EffectGpuImageBlend {
   public Media3EffectColorBurnBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageColorBurnBlendFilter.COLOR_BURN_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
