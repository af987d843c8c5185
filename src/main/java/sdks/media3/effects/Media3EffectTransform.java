/*
 * Holds a center point, a rotation and a scale for TransformShaderProgram, which receives this
 * object and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.TransformShaderProgram;

public final class Media3EffectTransform implements GlEffect {
    public final float centerX;
    public final float centerY;
    public final float rotation;
    public final float scale;

    public Media3EffectTransform(float centerX, float centerY, float rotation, float scale) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.rotation = rotation;
        this.scale = scale;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Identity needs all four to match exactly: center (0.5, 0.5), rotation 0 and scale 1;
        // scale 1.01 or center (0.5, 0.4) keeps the shader running.
        return centerX == 0.5F && centerY == 0.5F && rotation == 0F && scale == 1F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new TransformShaderProgram(useHdr, this);
    }
}
