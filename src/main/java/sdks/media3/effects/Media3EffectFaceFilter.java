/*
 * GL effect that holds a list of faces and a handler function, both passed through itself to a
 * FaceFilterShaderProgram. isNoOp always returns false, so the shader runs even when the list is
 * empty.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import unnamed.FaceFilterShaderProgram;

public final class Media3EffectFaceFilter implements GlEffect {
   public final Function1 faceHandler;
   public final ArrayList faces;

   public Media3EffectFaceFilter(ArrayList faces, Function1 faceHandler) {
      this.faceHandler = faceHandler;
      this.faces = faces;
   }

   @Override
   public boolean isNoOp(int inputWidth, int inputHeight) {
      return false;
   }

   @Override
   public GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
      return new FaceFilterShaderProgram(useHdr, this);
   }
}
