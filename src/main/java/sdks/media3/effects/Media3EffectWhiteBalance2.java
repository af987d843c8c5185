/*
 * Carries temperature and tint to WhiteBalance2ShaderProgram by handing it this object and the HDR
 * flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.WhiteBalance2ShaderProgram;

public final class Media3EffectWhiteBalance2 implements GlEffect {
    public final float temperature;
    public final float tint;

    public Media3EffectWhiteBalance2(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Neutral is temperature 5000 with tint 0, the same test the HSL effect uses; 6500 or tint
        // -0.1 keeps the shader in use.
        return temperature == 5000F && tint == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new WhiteBalance2ShaderProgram(useHdr, this);
    }
}
