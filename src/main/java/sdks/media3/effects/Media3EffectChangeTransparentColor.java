/*
 * GL effect that holds an ARGB color for a ChangeTransparentColorShaderProgram built from itself.
 * Only -16777216, which is 0xFF000000 or opaque black, reports a no-op; every other color runs the
 * shader.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.ChangeTransparentColorShaderProgram;

public final class Media3EffectChangeTransparentColor implements GlEffect {
   public final int color;

   public Media3EffectChangeTransparentColor(int color) {
      this.color = color;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return this.color == -16777216;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new ChangeTransparentColorShaderProgram(useHdr, this);
   }
}
