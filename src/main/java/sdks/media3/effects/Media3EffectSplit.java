/*
 * Gives a split count to SplitShaderProgram, which is built from this object and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.SplitShaderProgram;

public final class Media3EffectSplit implements GlEffect {
    public final int splitCount;

    public Media3EffectSplit(int splitCount) {
        this.splitCount = splitCount;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // A count of 1 is the neutral value; 0, 2 or negative counts are not treated as no-ops.
        return splitCount == 1;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new SplitShaderProgram(useHdr, this);
    }
}
