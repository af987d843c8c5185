package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    /**
     * Shared instance; the evaluator holds no state.
     */
    public static final ArgbEvaluator sInstance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return sInstance;
    }

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        // Both values must be boxed Integer ARGB colors; any other type fails the cast.
        return interpolate(f, (Integer) obj, (Integer) obj2);
    }

    // color channels are blended in linear space (gamma 2.2), alpha is blended directly
    public Integer interpolate(float f, Integer num, Integer num2) {
        float intValue = ((float) ((num.intValue() >> 24) & 255)) / 255.0f;
        float pow = (float) Math.pow((double) (((float) ((num.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float pow2 = (float) Math.pow((double) (((float) ((num.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float pow3 = (float) Math.pow((double) (((float) (num.intValue() & 255)) / 255.0f), 2.2d);
        float pow4 = (float) Math.pow((double) (((float) ((num2.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float pow5 = (float) Math.pow((double) (((float) ((num2.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float pow6 = (float) Math.pow((double) (((float) (num2.intValue() & 255)) / 255.0f), 2.2d);
        // 0.4545... is 1/2.2 and converts the blended linear value back. Example: halfway between
        // channel 0 and 255 gives 0.5^(1/2.2) × 255 ≈ 186, not 128.
        float pow7 = ((float) Math.pow((double) (pow + (f * (pow4 - pow))), 0.45454545454545453d)) * 255.0f;
        float pow8 = ((float) Math.pow((double) (pow2 + (f * (pow5 - pow2))), 0.45454545454545453d)) * 255.0f;
        float pow9 = ((float) Math.pow((double) (pow3 + (f * (pow6 - pow3))), 0.45454545454545453d)) * 255.0f;
        return Integer.valueOf((Math.round((intValue + (f * ((((float) ((num2.intValue() >> 24) & 255)) / 255.0f) - intValue))) * 255.0f) << 24) | (Math.round(pow7) << 16) | (Math.round(pow8) << 8) | Math.round(pow9));
    }
}
