package unnamed

import com.solvavan.riza.R

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.solvavan.riza.app.settings.ShareFragment

/**
 * The result screens' share panel: one button per share target, each sharing the saved picture
 * or video through ShareHelper. The Google Play build offers targets 9, 7, 11 and 6, the others
 * 0, 2, 3, 5 and 8 (the photo result's ShareButtons).
 */
class StickerItem {

    class Options(val isGooglePlay: Boolean)

    fun layoutId(): Int = R.layout.share_panel

    fun bind(activity: FragmentActivity, itemView: View, sticker: StickerInfo, options: Options) {
        val panel = itemView as LinearLayout
        panel.removeAllViews()
        val targets = targets(options)
        for (target in targets) {
            panel.addView(TextView(activity).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                textSize = 9f
                setText(TITLES.getValue(target))
                setCompoundDrawablesWithIntrinsicBounds(0, ICONS.getValue(target), 0, 0)
                setOnClickListener { ShareHelper(activity).cacheAndShare(sticker.uri, target) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Shares the saved picture or video to the target (the photo result's ShareButtons); the
     * system's share opens the share sheet (ShareFragment) on it, whose button hands it on.
     */
    fun share(activity: FragmentActivity, sticker: StickerInfo, target: Int) {
        if (target != ShareHelper.TYPE_SYSTEM) return ShareHelper(activity).cacheAndShare(sticker.uri, target)
        ShareFragment().apply { arguments = bundleOf("share" to ShareData(sticker.uri)) }.show(activity.supportFragmentManager, "share")
    }

    private fun targets(options: Options): List<Int> =
        if (options.isGooglePlay) listOf(9, 7, 11, 6) else listOf(0, 2, 3, 5, 8)

    /** The number of share targets the panel offers (Camera-I's video result). */
    fun shareCount(options: Options): Int = targets(options).size

    /**
     * The panel in a popup above anchor (the camera review's share button).
     */
    fun show(activity: FragmentActivity, anchor: View, sticker: StickerInfo, options: Options) {
        val panel = View.inflate(activity, layoutId(), null)
        bind(activity, panel, sticker, options)
        PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .showAsDropDown(anchor)
    }

    private companion object {
        val TITLES = mapOf(
            0 to R.string.shareTarget0, 2 to R.string.shareTarget2, 3 to R.string.shareTarget3,
            5 to R.string.shareTarget5, 6 to R.string.shareTarget6, 7 to R.string.shareTarget7,
            8 to R.string.shareTarget8, 9 to R.string.shareTarget9, 11 to R.string.shareTarget11,
        )
        val ICONS = mapOf(
            0 to R.drawable.shareTarget0, 2 to R.drawable.shareTarget2, 3 to R.drawable.shareTarget3,
            5 to R.drawable.shareTarget5, 6 to R.drawable.shareTarget6, 7 to R.drawable.shareTarget7,
            8 to R.drawable.shareTarget8, 9 to R.drawable.shareTarget9, 11 to R.drawable.shareTarget11,
        )
    }
}
