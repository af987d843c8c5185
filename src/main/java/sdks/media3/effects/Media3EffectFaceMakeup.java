/*
 * GL effect that bundles a face mapping function, a makeup description and an intensity for a
 * FaceMakeupShaderProgram built from itself. An intensity of exactly 0 reports a no-op, so the
 * pipeline may skip the shader then; any other intensity runs it.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import kotlin.jvm.functions.Function1;

import unnamed.FaceMakeupShaderProgram;
import unnamed.CameraFilterDetail.FaceMakeup;

public final class Media3EffectFaceMakeup implements GlEffect {
   public final Function1 faceMapper;
   public final FaceMakeup makeup;
   public final float intensity;

   public Media3EffectFaceMakeup(Function1 faceMapper, FaceMakeup makeup, float intensity) {
      this.faceMapper = faceMapper;
      this.makeup = makeup;
      this.intensity = intensity;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return this.intensity == 0.0F;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new FaceMakeupShaderProgram(useHdr, this);
   }
}
