/*
 * Passes a strength and a size to SoftHighlightShaderProgram, which is built from this object and
 * the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;
import android.util.Size;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.SoftHighlightShaderProgram;

public final class Media3EffectSoftHighlight implements GlEffect {
    public final float strength;
    public final Size size;

    public Media3EffectSoftHighlight(float strength, Size size) {
        this.strength = strength;
        this.size = size;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Only strength decides skipping; size is ignored here, so strength 0 skips whatever size
        // holds, while 0.2 runs.
        return strength == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new SoftHighlightShaderProgram(useHdr, this);
    }
}
