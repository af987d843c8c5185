/*
 * Passes a strength and a size to SoftLightShaderProgram, which is built from this object and the
 * HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;
import android.util.Size;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.SoftLightShaderProgram;

public final class Media3EffectSoftLight implements GlEffect {
    public final float strength;
    public final Size size;

    public Media3EffectSoftLight(float strength, Size size) {
        this.strength = strength;
        this.size = size;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Only strength decides skipping, size is not read; strength 0 skips, while -0.3 or 0.3
        // both run.
        return strength == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new SoftLightShaderProgram(useHdr, this);
    }
}
