/*
 * Supplies arrays of centers and radii plus a strength to VignetteShaderProgram by handing it this
 * object and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.VignetteShaderProgram;

public final class Media3EffectVignette implements GlEffect {
    /**
     * Both arrays are stored by reference, not copied, so later writes by the caller stay visible
     * through these fields.
     */
    public final float[] centers;
    public final float[] radii;
    public final float strength;

    public Media3EffectVignette(float[] centers, float[] radii, float strength) {
        this.centers = centers;
        this.radii = radii;
        this.strength = strength;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Never reports no-op, even at strength zero, so nothing here lets Media3 skip it.
        return false;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new VignetteShaderProgram(useHdr, this);
    }
}
