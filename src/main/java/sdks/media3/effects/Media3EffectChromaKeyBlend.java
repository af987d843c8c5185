package sdks.media3.effects;

import android.graphics.Bitmap;

import androidx.media3.common.util.GlProgram;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;

/**
 * Where a frame is green the overlay shows through, with GPUImage's default threshold and
 * smoothing.
 */
public final class Media3EffectChromaKeyBlend extends Media3EffectGpuImageBlend {
   public Media3EffectChromaKeyBlend(Bitmap bitmap) {
      super(GPUImageChromaKeyBlendFilter.CHROMA_KEY_BLEND_FRAGMENT_SHADER, bitmap, null);
   }

   @Override
   public void configureProgram(GlProgram program) {
      program.setFloatUniform("thresholdSensitivity", 0.4f);
      program.setFloatUniform("smoothing", 0.1f);
      program.setFloatsUniform("colorToReplace", new float[]{0.0f, 1.0f, 0.0f});
   }
}
