/*
 * GL effect that carries a gamma value and builds a GammaShaderProgram from itself. A gamma of
 * exactly 1 reports a no-op, so the pipeline may skip the shader then.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.GammaShaderProgram;

public final class Media3EffectGamma implements GlEffect {
   public final float gamma;

   public Media3EffectGamma(float gamma) {
      this.gamma = gamma;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return this.gamma == 1.0F;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new GammaShaderProgram(useHdr, this);
   }
}
