/*
 * An adapter of exactly one row, inflated from sticker_enable_defaults_item, whose tap calls
 * onClick.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R

/**
 * The entry before the first category's stickers that turns the recommended stickers on
 * (onClick).
 */
class EnableDefaultsItem(val onClick: () -> Unit) : RecyclerView.Adapter<EnableDefaultsItem.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = 1

    /**
     * The layout id doubles as the view type. onCreateViewHolder ignores viewType and always
     * inflates that layout.
     */
    override fun getItemViewType(position: Int) = R.layout.sticker_enable_defaults_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sticker_enable_defaults_item, parent, false))

    /**
     * The listener is set at each bind, so a recycled holder always calls this adapter's onClick.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener { onClick() }
    }
}
