/*
 * GL effect that carries an exposure value and builds an ExposureShaderProgram from itself. An
 * exposure of exactly 0 reports a no-op, so the pipeline may skip the shader for that value.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.ExposureShaderProgram;

public final class Media3EffectExposure implements GlEffect {
   public final float exposure;

   public Media3EffectExposure(float exposure) {
      this.exposure = exposure;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return this.exposure == 0.0F;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new ExposureShaderProgram(useHdr, this);
   }
}
