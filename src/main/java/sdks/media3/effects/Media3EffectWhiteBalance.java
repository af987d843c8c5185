/*
 * Builds a WhiteBalanceShaderProgram from the HDR flag alone; the effect has no fields.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.WhiteBalanceShaderProgram;

public final class Media3EffectWhiteBalance implements GlEffect {
    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Never reports no-op, so no frame size makes this effect skippable.
        return false;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new WhiteBalanceShaderProgram(useHdr);
    }
}
