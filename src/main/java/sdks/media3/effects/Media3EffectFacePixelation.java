/*
 * GL effect that holds a face selection function for a FacePixelationShaderProgram built from
 * itself. isNoOp always returns false, so the shader runs for every frame regardless of what the
 * selector returns.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import kotlin.jvm.functions.Function1;

import unnamed.FacePixelationShaderProgram;

public final class Media3EffectFacePixelation implements GlEffect {
   public final Function1 faceSelector;

   public Media3EffectFacePixelation(Function1 faceSelector) {
      this.faceSelector = faceSelector;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return false;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new FacePixelationShaderProgram(useHdr, this);
   }
}
