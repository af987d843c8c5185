/*
 * Carries a strength value to SmoothVShaderProgram, which is created from this object and the HDR
 * flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.SmoothVShaderProgram;

public final class Media3EffectSmoothV implements GlEffect {
    public final float strength;

    public Media3EffectSmoothV(float strength) {
        this.strength = strength;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Exactly zero strength is treated as no smoothing; the frame size arguments are not
        // consulted.
        return strength == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new SmoothVShaderProgram(useHdr, this);
    }
}
