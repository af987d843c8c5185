package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * Opens the pages a panel asks for. A paid item's trial is a rewarded ad (the ad service's);
 * onStarted runs once it has been watched.
 */
class PageNavigator(private val dialogHelper: DialogHelper) {
    fun showTrial(activity: FragmentActivity, onStarted: () -> Unit) = dialogHelper.showRewardedAd(activity, onStarted)
}
