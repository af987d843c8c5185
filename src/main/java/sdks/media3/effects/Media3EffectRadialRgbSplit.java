/*
 * Passes a single amount to RadialRgbSplitShaderProgram by handing it this object along with the
 * HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.RadialRgbSplitShaderProgram;

public final class Media3EffectRadialRgbSplit implements GlEffect {
    public final float amount;

    public Media3EffectRadialRgbSplit(float amount) {
        this.amount = amount;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Exactly zero marks the effect skippable; negative amounts such as -0.1 still produce a
        // pass.
        return amount == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new RadialRgbSplitShaderProgram(useHdr, this);
    }
}
