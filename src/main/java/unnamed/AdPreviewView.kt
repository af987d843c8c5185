package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solvavan.riza.app.background.BackgroundActivity

/**
 * The save result page's ad: a frame that holds the editor's native ad once it has loaded.
 */
class AdPreviewView(private val activity: BackgroundActivity) : FrameLayout(activity) {

    /** Loads the ad (placement 3, the save page banner); onLoaded gets this view, measured with the ad in it. */
    fun setup(onLoaded: (View) -> Unit) {
        activity.dialogHelper.loadView(activity, 3, { ad ->
            (ad.parent as? ViewGroup)?.removeView(ad)
            addView(ad)
            measure(MeasureSpec.makeMeasureSpec(activity.resources.displayMetrics.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
            onLoaded(this)
        }, {})
    }
}
