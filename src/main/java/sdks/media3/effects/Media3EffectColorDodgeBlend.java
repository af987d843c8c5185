package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the frame lightened by color dodge with the overlay.
 */
public final class Media3EffectColorDodgeBlend extends Media3EffectGpuImageBlend {
   public Media3EffectColorDodgeBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageColorDodgeBlendFilter.COLOR_DODGE_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
