/*
 * Describes a one-pass Gaussian blur for a Media3 GL pipeline: it holds a per-axis sigma and a
 * size, reports itself skippable when both sigmas are zero, and passes itself to
 * GaussianBlurOnePassShaderProgram together with the HDR flag.
 */
package sdks.media3.effects;

import android.content.Context;
import android.util.Size;
import android.util.SizeF;

import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import unnamed.GaussianBlurOnePassShaderProgram;

public final class Media3EffectGaussianBlurOnePass implements GlEffect {
    public final SizeF sigma;
    public final Size size;

    public Media3EffectGaussianBlurOnePass(SizeF sigma, Size size) {
        this.sigma = sigma;
        this.size = size;
    }

    @Override
    public final boolean isNoOp(int widthPixels, int heightPixels) {
        // Both axes must be zero to skip, so sigma (0, 2) still blurs vertically; a null sigma
        // throws here.
        return sigma.getWidth() == 0F && sigma.getHeight() == 0F;
    }

    @Override
    public final GlShaderProgram toGlShaderProgram(Context context, boolean useHdr) {
        return new GaussianBlurOnePassShaderProgram(useHdr, this);
    }
}
