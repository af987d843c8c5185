/*
 * GL effect that holds a bulge strength and a center fixed at (0.5, 0.5), then builds a
 * BulgeDistortionShaderProgram from itself. It keeps GlEffect's default isNoOp, so no strength
 * makes it skippable.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.BulgeDistortionShaderProgram;

public final class Media3EffectBulgeDistortion implements GlEffect {
   public final float strength;
   public final float[] center;

   public Media3EffectBulgeDistortion(float strength) {
      float[] defaultCenter = new float[]{0.5F, 0.5F};
      this.strength = strength;
      this.center = defaultCenter;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new BulgeDistortionShaderProgram(useHdr, this);
   }
}
