package sdks.media3.effects;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import unnamed.MaskFunction;

/**
 * Each frame becomes the overlay blended by overlay mode.
 */
public final class Media3EffectOverlayBlend extends Media3EffectGpuImageBlend {
   public Media3EffectOverlayBlend(Bitmap bitmap, MaskFunction content) {
      super(GPUImageOverlayBlendFilter.OVERLAY_BLEND_FRAGMENT_SHADER, bitmap, content);
   }
}
