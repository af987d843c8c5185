/*
 * Converts dp and sp sizes to pixels through TypedValue.applyDimension and the display metrics.
 * Every dp overload ends in dpToPx(Context, float). The Float results keep the fraction, and the
 * two int results are rounded with Math.round.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Converts dp and sp sizes to pixels with the display metrics of a context, view or fragment.
 */
public final class DimensionUtils2 {
    /**
     * No instances; the class only holds static helpers.
     */
    private DimensionUtils2() {
    }

    public static float dpToPx(Context context, float dp) {
        // dp times the display density, for example 10 dp at density 3 gives 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float dpToPx(View view, float dp) {
        return dpToPx(view.getContext(), dp);
    }

    public static float dpToPx(View view, int dp) {
        return dpToPx(view.getContext(), (float) dp);
    }

    public static float dpToPx(Fragment fragment, int dp) {
        // requireContext throws when the fragment is not attached.
        return dpToPx(fragment.requireContext(), (float) dp);
    }

    public static float fragmentDpToPx(Fragment fragment, int dp) {
        return dpToPx(fragment, dp);
    }

    public static float toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxF(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxExact(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * The pixel size rounded to the nearest whole pixel.
     */
    public static int dpIntToPx(Context context, int dp) {
        // Math.round rounds half up, for example 2 dp at density 2.625 gives 5.25 and then 5.
        return Math.round(dpToPx(context, dp));
    }

    public static int dpToPxRounded(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static float spToPx(Context context, int sp) {
        // sp follows the user's font scale as well as density, so the same value can give more
        // pixels than dp.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
