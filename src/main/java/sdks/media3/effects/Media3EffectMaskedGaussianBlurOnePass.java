/*
 * Describes a one-pass Gaussian blur restricted by a mask bitmap and a MaskFunction, with a
 * per-axis sigma and a size, all read from this object by MaskedGaussianBlurOnePassShaderProgram.
 */
package sdks.media3.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;
import android.util.SizeF;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.MaskedGaussianBlurOnePassShaderProgram;
import unnamed.MaskFunction;

public final class Media3EffectMaskedGaussianBlurOnePass implements GlEffect {
    public final SizeF sigma;
    /**
     * Stored by reference, not copied.
     */
    public final Bitmap mask;
    public final MaskFunction maskFunction;
    public final Size size;

    public Media3EffectMaskedGaussianBlurOnePass(
        SizeF sigma,
        Bitmap mask,
        MaskFunction maskFunction,
        Size size
    ) {
        this.sigma = sigma;
        this.mask = mask;
        this.maskFunction = maskFunction;
        this.size = size;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Only sigma decides: mask and maskFunction are ignored here, so zero sigma on both axes
        // skips the effect even with a mask set, while sigma (1, 0) does not; a null sigma throws.
        return sigma.getWidth() == 0F && sigma.getHeight() == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new MaskedGaussianBlurOnePassShaderProgram(useHdr, this);
    }
}
