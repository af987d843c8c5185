/*
 * Bundles a density and a falloff for HazeShaderProgram, which is constructed with this object and
 * the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.HazeShaderProgram;

public final class Media3EffectHaze implements GlEffect {
    public final float density;
    public final float falloff;

    public Media3EffectHaze(float density, float falloff) {
        this.density = density;
        this.falloff = falloff;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Skippable only when both are zero; density 0 with falloff 0.5 still yields a shader
        // pass.
        return density == 0F && falloff == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new HazeShaderProgram(useHdr, this);
    }
}
