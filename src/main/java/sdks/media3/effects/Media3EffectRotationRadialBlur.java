/*
 * Gives an angle to RotationRadialBlurShaderProgram, which is constructed with this object and the
 * HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.RotationRadialBlurShaderProgram;

public final class Media3EffectRotationRadialBlur implements GlEffect {
    public final float angle;

    public Media3EffectRotationRadialBlur(float angle) {
        this.angle = angle;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // A zero angle is treated as no blur; any other value, negative included, keeps the
        // effect.
        return angle == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new RotationRadialBlurShaderProgram(useHdr, this);
    }
}
