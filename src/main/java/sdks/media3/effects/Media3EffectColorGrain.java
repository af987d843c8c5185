/*
 * Parameterless GL effect that builds a ColorGrainShaderProgram but reports a no-op for every
 * input size, so the pipeline may always skip it.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.ColorGrainShaderProgram;

public final class Media3EffectColorGrain implements GlEffect {
   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new ColorGrainShaderProgram(useHdr, this);
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return true;
   }
}
