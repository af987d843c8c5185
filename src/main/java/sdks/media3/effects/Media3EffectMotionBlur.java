/*
 * Supplies a blur length and a size to MotionBlurShaderProgram, which is built from this object
 * and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;
import android.util.Size;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.MotionBlurShaderProgram;

public final class Media3EffectMotionBlur implements GlEffect {
    public final float length;
    public final Size size;

    public Media3EffectMotionBlur(float length, Size size) {
        this.length = length;
        this.size = size;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Only length is checked; size plays no part, so length 0 (or -0) lets Media3 skip the
        // effect while 0.01 does not.
        return length == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new MotionBlurShaderProgram(useHdr, this);
    }
}
