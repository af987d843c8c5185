/*
 * Supplies a saturation factor to SaturationShaderProgram by passing it this object and the HDR
 * flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.SaturationShaderProgram;

public final class Media3EffectSaturation implements GlEffect {
    public final float saturation;

    public Media3EffectSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // The neutral value here is 1, not 0: saturation 1 is skippable, while 0 is not and still
        // runs the shader.
        return saturation == 1F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new SaturationShaderProgram(useHdr, this);
    }
}
