package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the darker of frame and overlay.
 */
public final class Media3EffectDarkenBlend extends Media3EffectGpuImageBlend {
   public Media3EffectDarkenBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageDarkenBlendFilter.DARKEN_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
