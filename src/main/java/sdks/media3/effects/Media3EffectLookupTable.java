/*
 * Pairs a lookup-table bitmap with an intensity and hands both, through this object, to
 * LookupTableShaderProgram along with the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.LookupTableShaderProgram;

public final class Media3EffectLookupTable implements GlEffect {
    /**
     * Stored by reference; isNoOp never reads it, so intensity 0 skips whatever bitmap is set.
     */
    public final Bitmap lut;
    public final float intensity;

    public Media3EffectLookupTable(Bitmap lut, float intensity) {
        this.lut = lut;
        this.intensity = intensity;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        return intensity == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new LookupTableShaderProgram(useHdr, this);
    }
}
