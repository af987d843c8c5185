package unnamed

import android.content.Context
import android.util.Size
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * The app's ad and prompt helper on the ad service.
 */
class DialogHelper(private val adsManager: AdsManager) {

    /**
     * Loads the native ad of the given placement (2: the picker's gallery) for the screen;
     * onSuccess gets its view. Without a screen activity no ad is loaded and onFailure runs.
     */
    fun loadView(context: Context, adType: Int, onSuccess: (View) -> Unit, onFailure: () -> Unit) {
        val activity = context as? FragmentActivity ?: return onFailure()
        val width = context.resources.displayMetrics.widthPixels
        adsManager.loadNativeAd(activity, activity.lifecycle, Size(width, 0), { view -> onSuccess(view) }, {})
    }

    /**
     * Shows the rewarded ad; onReward runs once it is closed.
     */
    fun showRewardedAd(activity: FragmentActivity, onReward: () -> Unit) {
        adsManager.showRewardAd(activity) { onReward() }
    }

    /** Shows the interstitial ad (the photo editor's save result prompt). */
    fun showInterstitial(activity: FragmentActivity) = adsManager.showInterstitialAd(activity) {}

    companion object {
        /**
         * A dialog that back or a tap outside closes: its title and message, the positive button (OK unless given)
         * and, when given, the negative one.
         */
        @JvmStatic
        fun showDialogCancelable(
            context: Context,
            titleRes: Int,
            messageRes: Int,
            positiveRes: Int = android.R.string.ok,
            onPositiveClick: () -> Unit,
            negativeRes: Int = 0,
            onNegativeClick: () -> Unit = {},
        ): AlertDialog {
            val builder = AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(true)
                .setPositiveButton(positiveRes) { _, _ -> onPositiveClick() }
            if (negativeRes != 0) builder.setNegativeButton(negativeRes) { _, _ -> onNegativeClick() }
            return builder.show()
        }
    }
}
