/*
 * A FastAdapter list item that shows a title above a CenteredSeekBar. A full bind writes the
 * title, the enabled state and the progress. A bind with ProgressEvent payloads updates only the
 * stored progress and the seek bar, leaving the title and enabled state untouched.
 */
package unnamed

import com.solvavan.riza.R

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.solvavan.riza.app.background.filter.CenteredSeekBar

class CenteredSeekBarItem(
    val title: String,
    override var isEnabled: Boolean = false,
    var progress: Float = 0f
) : AbstractItem<CenteredSeekBarItem.ProgressViewHolder>() {
    override var isSelected: Boolean = false

    override val layoutRes: Int = R.layout.k0

    override val type: Int = R.id.C1

    /**
     * A payload for partial rebinds. When it is passed as an adapter change payload, bindView
     * updates only the progress.
     */
    data class ProgressEvent(val progress: Float)

    override fun bindView(holder: ProgressViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        if (payloads.isEmpty()) {
            ViewUtils.setTextIfChanged(holder.titleView, title)
            holder.seekBar.isEnabled = isEnabled
            holder.seekBar.progress = progress
        } else {
            // Payloads of other types are ignored. If several ProgressEvents arrive together, the
            // last one decides the stored progress.
            payloads.forEach {
                if (it is ProgressEvent) {
                    progress = it.progress
                    holder.seekBar.progress = progress
                }
            }
        }
    }

    override fun getViewHolder(view: View): ProgressViewHolder = ProgressViewHolder(view)

    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = itemView.findViewById<TextView>(R.id.J3)
        val seekBar = itemView.findViewById<CenteredSeekBar>(R.id.N2)
    }
}
