/*
 * Feeds one amount to RgbSplitShaderProgram by handing it this object and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.RgbSplitShaderProgram;

public final class Media3EffectRgbSplit implements GlEffect {
    public final float amount;

    public Media3EffectRgbSplit(float amount) {
        this.amount = amount;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Skippable only when amount equals zero; 0.001 still creates a pass.
        return amount == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new RgbSplitShaderProgram(useHdr, this);
    }
}
