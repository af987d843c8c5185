/*
 * GL effect that carries a brightness value and builds a BrightnessShaderProgram from itself. A
 * brightness of exactly 0 reports a no-op, so the pipeline may skip the shader for that value.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.BrightnessShaderProgram;

public final class Media3EffectBrightness implements GlEffect {
   public final float brightness;

   public Media3EffectBrightness(float brightness) {
      this.brightness = brightness;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return this.brightness == 0.0F;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new BrightnessShaderProgram(useHdr, this);
   }
}
