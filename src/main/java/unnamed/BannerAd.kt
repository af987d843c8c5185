package unnamed

import android.view.View

/** A loaded banner ad, shown at the foot of the camera's gallery; no ad loads here, so it is absent. */
interface BannerAd {
    fun getView(): View
}
