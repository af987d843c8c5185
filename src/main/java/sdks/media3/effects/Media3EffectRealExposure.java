/*
 * Wraps an exposure value for RealExposureShaderProgram, which receives this object and the HDR
 * flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.RealExposureShaderProgram;

public final class Media3EffectRealExposure implements GlEffect {
    public final float exposure;

    public Media3EffectRealExposure(float exposure) {
        this.exposure = exposure;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Zero exposure is treated as unchanged output; +0.5 and -0.5 both keep the shader in the
        // chain.
        return exposure == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new RealExposureShaderProgram(useHdr, this);
    }
}
