/*
 * GL effect that pairs a Bitmap with a MaskFunction and passes both, through itself, to a
 * CropNormalBlendShaderProgram. It keeps GlEffect's default isNoOp, so it is never reported as
 * skippable.
 */
package sdks.media3.effects;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.CropNormalBlendShaderProgram;
import unnamed.MaskFunction;

public final class Media3EffectCropNormalBlend implements GlEffect {
   public final Bitmap bitmap;
   public final MaskFunction content;

   public Media3EffectCropNormalBlend(Bitmap bitmap, MaskFunction content) {
      this.bitmap = bitmap;
      this.content = content;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new CropNormalBlendShaderProgram(useHdr, this);
   }
}
