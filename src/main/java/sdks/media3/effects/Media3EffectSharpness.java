/*
 * Hands a sharpness value to SharpnessShaderProgram through this object and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.SharpnessShaderProgram;

public final class Media3EffectSharpness implements GlEffect {
    public final float sharpness;

    public Media3EffectSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Zero is the neutral value checked here; unlike saturation, a value of 1 still produces a
        // pass.
        return sharpness == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new SharpnessShaderProgram(useHdr, this);
    }
}
