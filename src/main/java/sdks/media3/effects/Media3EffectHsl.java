/*
 * Holds an array of adjustments plus temperature and tint for HslShaderProgram, which receives
 * this object; isNoOp checks whether every one of them sits at its neutral value.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.HslShaderProgram;

public final class Media3EffectHsl implements GlEffect {
    /**
     * Kept by reference; a null array makes isNoOp throw.
     */
    public final float[] adjustments;
    public final float temperature;
    public final float tint;

    public Media3EffectHsl(float[] adjustments, float temperature, float tint) {
        this.adjustments = adjustments;
        this.temperature = temperature;
        this.tint = tint;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Returns on the first nonzero entry, e.g. {0, 0.2} stops at the second; an empty array
        // falls through to the white-balance check.
        for (float adjustment : adjustments) {
            if (adjustment != 0F) return false;
        }
        // Neutral white balance is 5000 with zero tint, so 5500 or tint 0.1 keeps the effect
        // active.
        return temperature == 5000F && tint == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new HslShaderProgram(useHdr, this);
    }
}
