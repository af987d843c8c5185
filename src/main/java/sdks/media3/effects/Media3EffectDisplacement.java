package sdks.media3.effects;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.DisplacementShaderProgram;

/**
 * Displacement using a map bitmap scaled per axis.
 */
public final class Media3EffectDisplacement implements GlEffect {
   public final Bitmap displacementMap;
   public final float scaleX;
   public final float scaleY;

   public Media3EffectDisplacement(Bitmap displacementMap, float scaleX, float scaleY) {
      this.displacementMap = displacementMap;
      this.scaleX = scaleX;
      this.scaleY = scaleY;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      // Only both scales being zero counts as a no-op. For example, scaleX 0 with scaleY 5 still
      // applies the effect.
      return scaleX == 0.0F && scaleY == 0.0F;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new DisplacementShaderProgram(useHdr, this);
   }
}
