/*
 * Carries a grain strength, an animation flag and a noise bitmap to Grain3ShaderProgram, which is
 * built from this object; the effect counts as skippable only when strength is exactly zero.
 */
package sdks.media3.effects;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.Grain3ShaderProgram;

public final class Media3EffectGrain3 implements GlEffect {
    public final float strength;
    public final boolean animated;
    /**
     * Stored by reference, not copied.
     */
    public final Bitmap noiseTexture;

    public Media3EffectGrain3(float strength, boolean animated, Bitmap noiseTexture) {
        this.strength = strength;
        this.animated = animated;
        this.noiseTexture = noiseTexture;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Plain float equality: -0F also matches, while NaN never does, so a NaN strength keeps
        // the shader.
        return strength == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new Grain3ShaderProgram(useHdr, this);
    }
}
