package sdks.media3.effects;

import android.graphics.Bitmap;

import androidx.media3.common.util.GlProgram;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;

/**
 * Each frame becomes the frame and the overlay mixed half and half by the overlay's alpha, GPUImage's default mix.
 */
public final class Media3EffectAlphaBlend extends Media3EffectGpuImageBlend {
   public Media3EffectAlphaBlend(Bitmap bitmap) {
      super(GPUImageAlphaBlendFilter.ALPHA_BLEND_FRAGMENT_SHADER, bitmap, null);
   }

   @Override
   public void configureProgram(GlProgram program) {
      program.setFloatUniform("mixturePercent", 0.5f);
   }
}
