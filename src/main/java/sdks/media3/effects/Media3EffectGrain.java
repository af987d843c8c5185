/*
 * Wraps a grain effect that has no parameters of its own; toGlShaderProgram builds a
 * GrainShaderProgram configured only by the HDR flag it receives.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.GrainShaderProgram;

public final class Media3EffectGrain implements GlEffect {
    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        return true;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new GrainShaderProgram(useHdr);
    }
}
