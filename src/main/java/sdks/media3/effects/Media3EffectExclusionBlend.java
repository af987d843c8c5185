package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the exclusion of frame and overlay.
 */
public final class Media3EffectExclusionBlend extends Media3EffectGpuImageBlend {
   public Media3EffectExclusionBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageExclusionBlendFilter.EXCLUSION_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
