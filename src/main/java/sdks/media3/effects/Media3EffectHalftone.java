/*
 * Passes a dot scale to HalftoneShaderProgram by handing it this object and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.HalftoneShaderProgram;

public final class Media3EffectHalftone implements GlEffect {
    public final float dotScale;

    public Media3EffectHalftone(float dotScale) {
        this.dotScale = dotScale;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Never reports no-op for any dotScale or frame size, zero included, so Media3 has no
        // grounds to skip it.
        return false;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new HalftoneShaderProgram(useHdr, this);
    }
}
