package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the lighter of frame and overlay.
 */
public final class Media3EffectLightenBlend extends Media3EffectGpuImageBlend {
   public Media3EffectLightenBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageLightenBlendFilter.LIGHTEN_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
