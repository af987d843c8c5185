/*
 * Builds a SmoothShaderProgram with no parameters besides the HDR flag; the effect itself carries
 * no state.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.SmoothShaderProgram;

public final class Media3EffectSmooth implements GlEffect {
    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        return true;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new SmoothShaderProgram(useHdr);
    }
}
