/*
 * Interpolates between two packed ARGB colors for Android property animations: evaluate unboxes
 * the Integer start and end values and delegates to interpolate, which blends alpha linearly and
 * the color channels in gamma-decoded space before packing the result back into an int.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    /**
     * Shared stateless instance, also returned by getInstance.
     */
    public static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Integer) startValue, (Integer) endValue);
    }

    // color channels are blended in linear space (gamma 2.2), alpha is blended directly
    public Integer interpolate(float fraction, Integer startColor, Integer endColor) {
        // Each channel is shifted down, masked to 0-255 and scaled to 0.0-1.0; end alpha is
        // extracted inline in the final packing expression.
        float startAlpha = ((float) ((startColor.intValue() >> 24) & 255)) / 255.0f;
        float startRed = (float) Math.pow((double) (((float) ((startColor.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float startGreen = (float) Math.pow((double) (((float) ((startColor.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float startBlue = (float) Math.pow((double) (((float) (startColor.intValue() & 255)) / 255.0f), 2.2d);
        float endRed = (float) Math.pow((double) (((float) ((endColor.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float endGreen = (float) Math.pow((double) (((float) ((endColor.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float endBlue = (float) Math.pow((double) (((float) (endColor.intValue() & 255)) / 255.0f), 2.2d);
        // Raising to 1/2.2 re-encodes the blended value; for black to white at fraction 0.5 the
        // linear mix is 0.5, which becomes about 0.73 and so 186 rather than 128.
        float red = ((float) Math.pow((double) (startRed + (fraction * (endRed - startRed))), 0.45454545454545453d)) * 255.0f;
        float green = ((float) Math.pow((double) (startGreen + (fraction * (endGreen - startGreen))), 0.45454545454545453d)) * 255.0f;
        float blue = ((float) Math.pow((double) (startBlue + (fraction * (endBlue - startBlue))), 0.45454545454545453d)) * 255.0f;
        return Integer.valueOf((Math.round((startAlpha + (fraction * ((((float) ((endColor.intValue() >> 24) & 255)) / 255.0f) - startAlpha))) * 255.0f) << 24) | (Math.round(red) << 16) | (Math.round(green) << 8) | Math.round(blue));
    }
}
