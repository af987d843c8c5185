/*
 * Carries a pixel size and a frame size to PixelationShaderProgram, which is built from this
 * object and the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;
import android.util.Size;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.PixelationShaderProgram;

public final class Media3EffectPixelation implements GlEffect {
    public final float pixelSize;
    public final Size size;

    public Media3EffectPixelation(float pixelSize, Size size) {
        this.pixelSize = pixelSize;
        this.size = size;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // A pixelSize of zero counts as no change; size is not consulted, and a NaN pixelSize
        // never compares equal, so it still runs.
        return pixelSize == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new PixelationShaderProgram(useHdr, this);
    }
}
