/*
 * GL effect that carries a contrast factor and builds a ContrastShaderProgram from itself. A
 * factor of exactly 1 reports a no-op, while any other value, 0 included, runs the shader.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.ContrastShaderProgram;

public final class Media3EffectContrast implements GlEffect {
   public final float contrast;

   public Media3EffectContrast(float contrast) {
      this.contrast = contrast;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return this.contrast == 1.0F;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new ContrastShaderProgram(useHdr, this);
   }
}
