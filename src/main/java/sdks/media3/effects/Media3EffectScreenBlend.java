package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the screen blend of frame and overlay.
 */
public final class Media3EffectScreenBlend extends Media3EffectGpuImageBlend {
   public Media3EffectScreenBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageScreenBlendFilter.SCREEN_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
